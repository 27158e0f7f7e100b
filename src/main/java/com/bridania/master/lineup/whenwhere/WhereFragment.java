/*
 * Lists lineup stages: all of them, or those under one parent passed as the filter argument. The
 * id, where -3 means no filter, must be read before the base class starts the load, because it is
 * part of both the cache key and the query in latest. While the fragment is attached, each saved
 * result replaces the list adapter.
 */
package com.bridania.master.lineup.whenwhere;

import android.os.Bundle;
import android.view.View;

import com.bridania.master.lineup.stage.StageList;
import com.bridania.master.lineup.stage.StageListAdapter;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.BundleUtils;

/**
 * The Where fragment displays stages in the lineup tab
 */
public class WhereFragment extends BaseWhenWhereFragment {
    public static final String LOG_TAG = WhereFragment.class.getSimpleName();

    private long stageId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        stageId = BundleUtils.get("lineup_filter_id", -3L, args);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public String getFragmentKey() {

        String fragmentKey = "Where";

        if(stageId != -3L) {
            // Unlike the When key there is no separator, so id 7 gives Where7.
            fragmentKey = fragmentKey + stageId;
        }

        return fragmentKey;
    }

    @Override
    public ModelResult latest() {
        StageList result = new StageList();
        result.stages = stageId == -3L ? Stage.loadAllStages() : Stage.loadStagesForParent(stageId);
        return result;
    }

    @Override
    public void save(ModelResult result) {
        // Results that arrive after the fragment has left its activity are dropped.
        if (getActivity() != null) {
            showStage(result);
        }
    }


    private void showStage(ModelResult result) {
        StageList dataSet = null;

        if (result != null) {
            dataSet = (StageList) result;
        }

        if(stageId != -3L) {
            setListAdapter(new StageListAdapter(getActivity(), dataSet, stageId));
        } else {
            setListAdapter(new StageListAdapter(getActivity(), dataSet));
        }


    }

}
