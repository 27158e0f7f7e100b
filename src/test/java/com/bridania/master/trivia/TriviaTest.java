/*
 * Plays a full trivia round whose questions come from a local StubServer, scores it and shares the
 * result. The test reaches into TriviaFragment's questions, currentQuestion and submitDialog to
 * answer each question and advance. It then opens the share fragment and checks the email, Twitter
 * and Facebook actions one after another, and each getNextStartedActivity call consumes the intent
 * it returns.
 */
package com.bridania.master.trivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.facebook.widget.WebDialog;
import com.nz.fieldays.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TriviaTest {
    /** Questions load from the game service; one right answer and the rest wrong score one, which is shared by email, Twitter or Facebook. */
    @Test
    public void quizScoresRightAnswersAndSharesTheScore() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().toString());
        try {
            TriviaActivity activity = Robolectric.buildActivity(TriviaActivity.class).setup().get();
            TriviaFragment quiz = (TriviaFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.content_frame);
            // Polls for up to 90 s, idling the main looper, until the background load fills the
            // question list.
            for (long end = System.currentTimeMillis() + 90000; quiz.questions.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            int total = quiz.questions.size();
            quiz.getView().findViewById(ResourceIds.trivia_play_btn).performClick();
            RadioGroup answers = quiz.getView().findViewById(ResourceIds.trivia_answer_group);
            for (int q = 0; q < total; q++) {
                long right = quiz.currentQuestion.correctIndex;
                // The first question gets its correct index and every later one a wrong one: if
                // the right answer is 0 it picks 1, otherwise 0. For example, right index 2 picks
                // 0 and right index 0 picks 1, so exactly one answer scores.
                answers.check(answers.getChildAt(q == 0 ? (int) right : (right == 0 ? 1 : 0)).getId());
                quiz.getView().findViewById(ResourceIds.trivia_submit_btn).performClick();
                // Pressing next in the submit dialog moves on to the following question, or to the
                // results after the last one.
                quiz.submitDialog.findViewById(ResourceIds.trivia_submit_next_btn).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(quiz.getString(ResourceIds2.trivia_finished_score_1, total),
                    ((TextView) quiz.getView().findViewById(ResourceIds.trivia_correct_answers)).getText().toString());
            quiz.getView().findViewById(ResourceIds.trivia_share_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The share fragment is looked up under TriviaFragment's simple class name, the tag
            // the share button uses.
            TriviaShareFragment share = (TriviaShareFragment) activity.getSupportFragmentManager().findFragmentByTag(TriviaFragment.class.getSimpleName());
            share.getView().findViewById(ResourceIds.post_dialog_email_btn).performClick();
            String message = quiz.getString(ResourceIds2.trivia_share_message_1, total, PreferenceProvider.getMainPrefs().getAppName());
            assertEquals(message, shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
            share.getView().findViewById(ResourceIds.post_dialog_twitter_btn).performClick();
            // The Twitter share is an intent whose data URI carries the message in its text query
            // parameter.
            assertEquals(message, shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("text"));
            share.getView().findViewById(ResourceIds.post_dialog_fb_btn).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog); // Facebook's feed dialog
        } finally {
            server.stop();
        }
    }
}
