/*
 * Runs a trivia quiz inside a ViewFlipper that holds the intro, question and score views, and
 * moves between them only by calling showNext. Questions come from QuestionLoader. If fewer than
 * ten are cached, a load is started and QuestionsLoadListener later hands the result to
 * onQuestionsLoaded. A play press made during that load is parked in startPending behind a loading
 * dialog. Each submit opens one shared dialog whose next button is rewired to
 * NextQuestionListener, FinishQuizListener or SubmitDismissListener. score, nextIndex and
 * currentQuestion are shared across all of these paths.
 */
package com.bridania.master.trivia;

import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.FeatureFlagIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.trivia.model.Question;
import com.bridania.master.trivia.network.QuestionLoader;
import com.bridania.master.util.DialogUtils;
import com.bridania.master.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TriviaFragment extends BaseFragment {

    /**
     * Counts correct submits in the current run. startQuiz resets it, and the share text, final
     * score and completion event all read it.
     */
    protected int score;
    /**
     * Holds the list as returned by prepareQuestions, so it is already shuffled and possibly cut
     * to ten.
     */
    protected List<Question> questions;
    protected Question currentQuestion;
    protected ViewFlipper viewFlipper;

    private TextView introTitle, introMessage, scoreText, questionText, questionNumberText, submitTitle, submitMessage, correctAnswerText;
    private Button submitNextBtn;
    private RadioButton answerA, answerB, answerC, answerD, answerE;
    private List<RadioButton> answerButtons;
    private RadioGroup answerGroup;

    /**
     * True from the moment onCreate starts a network load until onQuestionsLoaded runs.
     */
    private boolean questionsLoading = false;
    /**
     * Set when play is pressed during loading, so that onQuestionsLoaded flips to the question
     * view itself once the data arrives.
     */
    private boolean startPending = false;
    /**
     * Index of the question that showNextQuestion will display next. Because it is incremented
     * after display, it equals the 1-based number of the question on screen.
     */
    private int nextIndex;

    /**
     * The shared answer dialog; it is package-visible so the click listeners can dismiss it.
     */
    Dialog submitDialog;

    private LoadingDialog loadingDialog;
    private LinearLayout submitDialogView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prepareQuestions turns a null cache into an empty list, so the size check below is what
        // decides whether a load is needed.
        questions = prepareQuestions(QuestionLoader.getQuestions());

        // Any count below ten starts a fetch. For example, 7 cached questions still trigger a
        // load, and the quiz then waits for its result.
        if (questions == null || questions.size() < 10) {
            QuestionLoader.loadQuestions(getActivity(), new QuestionsLoadListener(this));
            questionsLoading = true;
        }
    }

    /**
     * QuestionsLoadListener calls this for both normal and fallback results. The first question is
     * filled in right away, even before play is pressed, but the flip to the question view happens
     * only if a play press is pending. If play is pressed later, startQuiz resets nextIndex and
     * shows question one again.
     */
    protected void onQuestionsLoaded(List<Question> questions) {
        this.questions = prepareQuestions(questions);
        questionsLoading = false;

        // loadingDialog is only assigned in onViewCreated, so this needs the view to exist when
        // the load finishes.
        loadingDialog.dismiss();

        if (questions == null || questions.size() == 0) {
            return;
        }

        showNextQuestion();

        if (startPending) {
            viewFlipper.showNext();
            startPending = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.trivia_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        viewFlipper = (ViewFlipper) v.findViewById(ResourceIds.trivia_view_flip);

        bindIntroViews();
        initSubmitDialog();
        createLoadingDialog();
        initAnswerViews();
        initScoreView();

        // onClick below dispatches these four ids.
        bindClicks(new int[]{
                ResourceIds.trivia_play_btn,
                ResourceIds.trivia_submit_btn,
                ResourceIds.trivia_play_again_btn,
                ResourceIds.trivia_share_btn
        });
    }

    /**
     * Fills the intro title and the welcome text with the festival name from the main preferences.
     */
    private void bindIntroViews() {
        try {
            introTitle = (TextView) viewFlipper.findViewById(ResourceIds.trivia_intro_title);
            introMessage = (TextView) viewFlipper.findViewById(ResourceIds.trivia_intro_message);

            String eventName = PreferenceProvider.getMainPrefs().getFestivalName();

            introTitle.setText(getString(ResourceIds2.trivia_intro, eventName));
            introMessage.setText(getString(ResourceIds2.trivia_welcome, eventName));
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    private void createLoadingDialog() {
        loadingDialog = new LoadingDialog(getActivity());
    }

    /**
     * The answer dialog is inflated once. Its title, message, correct-answer text and next button
     * are rewritten on every submit.
     */
    private void initSubmitDialog() {
        submitDialogView = (LinearLayout)LayoutInflater.from(getActivity()).inflate(Layout.trivia_submit_dialog, null);
        submitDialog = DialogUtils.createViewDialog(submitDialogView, submitDialog, getActivity());

        submitTitle = (TextView) submitDialogView.findViewById(ResourceIds.trivia_submit_title);
        submitMessage = (TextView) submitDialogView.findViewById(ResourceIds.trivia_submit_message);
        correctAnswerText = (TextView) submitDialogView.findViewById(ResourceIds.trivia_submit_correct_answer);
        submitNextBtn = (Button) submitDialogView.findViewById(ResourceIds.trivia_submit_next_btn);
    }

    /**
     * Collects the five answer RadioButtons in order A to E and gives each one its own drawable,
     * drawn through a grayscale filter.
     */
    private void initAnswerViews() {
        questionText = (TextView) viewFlipper.findViewById(ResourceIds.trivia_question);
        questionNumberText = (TextView) viewFlipper.findViewById(ResourceIds.trivia_question_number);

        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 removes all colour, so the drawables render in gray.
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

        answerButtons = new ArrayList<RadioButton>();

        answerGroup = (RadioGroup) viewFlipper.findViewById(ResourceIds.trivia_answer_group);
        answerA = (RadioButton) viewFlipper.findViewById(ResourceIds.trivia_answer_a);
        tintAnswerButton(answerA, getResources().getDrawable(R.drawable.trivia_answer_a), filter);
        answerButtons.add(answerA);
        answerB = (RadioButton) viewFlipper.findViewById(ResourceIds.trivia_answer_b);
        tintAnswerButton(answerB, getResources().getDrawable(R.drawable.trivia_answer_b), filter);
        answerButtons.add(answerB);
        answerC = (RadioButton) viewFlipper.findViewById(ResourceIds.trivia_answer_c);
        tintAnswerButton(answerC, getResources().getDrawable(R.drawable.trivia_answer_c), filter);
        answerButtons.add(answerC);
        answerD = (RadioButton) viewFlipper.findViewById(ResourceIds.trivia_answer_d);
        tintAnswerButton(answerD, getResources().getDrawable(R.drawable.trivia_answer_d), filter);
        answerButtons.add(answerD);
        answerE = (RadioButton) viewFlipper.findViewById(ResourceIds.trivia_answer_e);
        tintAnswerButton(answerE, getResources().getDrawable(R.drawable.trivia_answer_e), filter);
        answerButtons.add(answerE);
    }

    private void tintAnswerButton(RadioButton answer, Drawable drawable, ColorMatrixColorFilter filter) {
        drawable.setColorFilter(filter);
        answer.setButtonDrawable(drawable);
    }

    private void initScoreView() {
        scoreText = (TextView) viewFlipper.findViewById(ResourceIds.trivia_correct_answers);
    }

    /**
     * Dispatches the four bound buttons by view id; any other id goes to the base class.
     */
    @Override
    public void onClick(View v) {
        int resourceId = v.getId();

        if (resourceId == ResourceIds.trivia_play_btn) {
            startQuiz();
        } else if (resourceId == ResourceIds.trivia_submit_btn) {
            submitAnswer();
        } else if (resourceId == ResourceIds.trivia_play_again_btn) {
            restartQuiz();
        } else if (resourceId == ResourceIds.trivia_share_btn) {
            onClickShare();
        } else {
            super.onClick(v);
        }

    }

    /**
     * Reshuffles the cached questions and advances the flipper by one; ViewFlipper wraps to its
     * first child after the last. A null cache becomes an empty list, and startQuiz then does
     * nothing. score and nextIndex are left for startQuiz to reset.
     */
    public void restartQuiz() {
        questions = QuestionLoader.getQuestions();
        questions = prepareQuestions(questions);
        viewFlipper.showNext();
    }

    /**
     * score and nextIndex are reset before anything else, so a parked start also begins at
     * question one with a zero score.
     */
    private void startQuiz() {
        score = 0;
        nextIndex = 0;

        // If questions are still loading, show a progress dialog.
        if (questionsLoading) {
            loadingDialog.show();
            startPending = true;
            return;
        }

        // With an empty list, the flipper stays where it is.
        if (questions == null || questions.size() == 0) {
            return;
        }

        // The question is filled in before the flip, so the view already has content when it
        // appears.
        showNextQuestion();
        viewFlipper.showNext();

        trackQuestionsScreen();
    }

    /**
     * Builds the share text from the score and the question count, then opens TriviaShareFragment
     * with it. For example, 3 of 10 uses the plural message with both numbers, while a score of
     * exactly 1 uses the singular message with only the total.
     */
    public void onClickShare() {

        Analytics.sendEvent(getActivity(), getString(ResourceIds2.analytics_category_trivia), getString(ResourceIds2.analytics_action_trivia_share_score));

        String message;
        if (score != 1) {
            message = getString(ResourceIds2.trivia_share_message, score, questions.size(), PreferenceProvider.getMainPrefs().getAppName());
        } else {
            message = getString(ResourceIds2.trivia_share_message_1, questions.size(), PreferenceProvider.getMainPrefs().getAppName());
        }

        TriviaShareFragment.newInstance(message).show(getFragmentManager(), TriviaFragment.class.getSimpleName());
    }

    /**
     * Grades the checked radio button against currentQuestion.correctIndex and sets up the shared
     * dialog for that outcome before showing it. Since nextIndex already points past the question
     * on screen, nextIndex < size means another question remains. With 10 questions, nextIndex is
     * 10 on question 10, so the finish action is wired.
     */
    private void submitAnswer() {
        long correctIndex = currentQuestion.correctIndex;
        int checkedId = answerGroup.getCheckedRadioButtonId();

        // No answer was selected
        if (checkedId == -1) {
            submitTitle.setText(ResourceIds2.trivia_please_select_answer);
            submitMessage.setVisibility(View.GONE);
            correctAnswerText.setVisibility(View.GONE);
            submitNextBtn.setText(ResourceIds2.general_ok);
            submitNextBtn.setOnClickListener(new SubmitDismissListener(this));
        } else {
            // correctIndex values 0 to 4 map to buttons A to E by comparing view ids; any other
            // index is graded as wrong.
            if ((correctIndex == 0 && checkedId == answerA.getId()) ||
                    (correctIndex == 1 && checkedId == answerB.getId()) ||
                    (correctIndex == 2 && checkedId == answerC.getId()) ||
                    (correctIndex == 3 && checkedId == answerD.getId()) ||
                    (correctIndex == 4 && checkedId == answerE.getId())) {
                submitTitle.setText(ResourceIds2.trivia_submit_correct_title);
                submitMessage.setVisibility(View.GONE);
                correctAnswerText.setVisibility(View.GONE);
                // Only a correct answer changes score. The no-answer path leaves both score and
                // nextIndex untouched, so the same question can be answered again.
                score++;
            } else {
                submitTitle.setText(ResourceIds2.trivia_submit_wrong_title);
                submitMessage.setText(ResourceIds2.trivia_submit_wrong_message);
                // The correct answer text is shown only when correctIndex is a valid position in
                // answers. For example, index 4 with three answers hides it.
                if (correctIndex >= 0 && correctIndex < currentQuestion.answers.size()) {
                    correctAnswerText.setText(currentQuestion.answers.get((int) correctIndex).text);
                    correctAnswerText.setVisibility(View.VISIBLE);
                } else {
                    correctAnswerText.setVisibility(View.GONE);
                }
                submitMessage.setVisibility(View.VISIBLE);
            }

            if (nextIndex < questions.size()) {
                submitNextBtn.setOnClickListener(new NextQuestionListener(this));
                submitNextBtn.setText(ResourceIds2.trivia_next_question);
            } else {
                submitNextBtn.setOnClickListener(new FinishQuizListener(this));
                submitNextBtn.setText(ResourceIds2.trivia_finish);
            }
        }

        submitDialog.show();
    }

    /**
     * Writes score out of questions.size(), using the singular string when exactly one answer was
     * right.
     */
    final void showFinalScore() {
        if (score == 1) {
            scoreText.setText(getString(ResourceIds2.trivia_finished_score_1, questions.size()));
        } else {
            scoreText.setText(getString(ResourceIds2.trivia_finished_score, score, questions.size()));
        }
    }

    /**
     * Shows the question at nextIndex and then increments nextIndex. Answers 0 and 1 are read
     * unconditionally, so every question needs at least two answers.
     */
    final void showNextQuestion() {
        if (questions == null || questions.size() == 0) {
            return;
        }
        // nextIndex is not checked against the size here, so the calling state has to keep it in
        // range.
        currentQuestion = questions.get(nextIndex);

        String questionStr = currentQuestion.text;
        questionText.setText(questionStr);

        // Shows the 1-based position; for example, nextIndex 2 with 10 questions gives QUESTION 3
        // OF 10.
        questionNumberText.setText("QUESTION " + (nextIndex + 1) + " OF " + questions.size());

        // Clears the previous pick, so submitAnswer sees -1 until a new answer is chosen.
        answerGroup.clearCheck();

        answerA.setText(currentQuestion.answers.get(0).text);
        answerB.setText(currentQuestion.answers.get(1).text);

        // C, D and E start hidden and are revealed by the switch below.
        answerC.setVisibility(View.GONE);
        answerD.setVisibility(View.GONE);
        answerE.setVisibility(View.GONE);

        int answerCount = currentQuestion.answers.size();
        // The cases fall through: 5 answers reveal E, D and C; 4 reveal D and C; 3 reveal C. Any
        // other count, such as 2, leaves all three hidden.
        switch (answerCount) {
            case 5:
                answerE.setVisibility(View.VISIBLE);
                answerE.setText(currentQuestion.answers.get(4).text);
            case 4:
                answerD.setVisibility(View.VISIBLE);
                answerD.setText(currentQuestion.answers.get(3).text);
            case 3:
                answerC.setVisibility(View.VISIBLE);
                answerC.setText(currentQuestion.answers.get(2).text);
                break;
        }

        nextIndex++;
    }

    private void trackQuestionsScreen() {
        Analytics.sendScreenName(getActivity(), getString(ResourceIds2.analytics_screen_trivia_questions));
    }

    /**
     * Logs the completed screen, plus an event that carries the final score as its value.
     */
    final void trackQuizCompleted() {
        Analytics.sendScreenName(getActivity(), getString(ResourceIds2.analytics_screen_trivia_completed));
        Analytics.sendEvent(getActivity(), getString(ResourceIds2.analytics_category_trivia), getString(ResourceIds2.analytics_action_trivia_complete), null, score);
    }

    /**
     * Shuffles the given list in place. When the feature flag is on and there are at least ten
     * questions, only the first ten are kept, as a subList view of that list. A null list becomes
     * a new empty list.
     */
    protected List<Question> prepareQuestions(List<Question> questions) {
        if (questions == null) {
            questions = new ArrayList<Question>();
        } else {
            Collections.shuffle(questions);
            if (questions.size() >= 10 && getResources().getBoolean(FeatureFlagIds.AP_LIMIT_TRIVIA)) {
                questions = questions.subList(0, 10);
            }
        }

        return questions;
    }
}
