package com.selvoza.teamspaceLT;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvoza.teamspaceLT.models.obsstructureModel.OBSDataModel;
import com.selvoza.teamspaceLT.preferences.POPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored OBS tree. Tapping a node stores it as the selected node (and its level-0
 * ancestor as the parent node), the same values TeamSpace_MenuActivity.LoadOBSData stores for
 * the default node, and finishes with RESULT_OK so the menu reloads.
 */
public class ActivityOBS extends BaseActivity implements obsadapter.IOBSListener {

    private List<OBSDataModel> mObsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obs);

        mObsList = POPreferences.getOBSList(this);
        if (mObsList == null) {
            mObsList = new ArrayList<>();
        }

        RecyclerView list = findViewById(R.id.obs_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new obsadapter(this, treeOrder(mObsList), this));
        findViewById(R.id.obs_empty).setVisibility(mObsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Orders the flat node list so that each node follows its parent: level-0 nodes in stored
     * order, each followed by its descendants. Nodes not reached that way come last.
     */
    private List<OBSDataModel> treeOrder(List<OBSDataModel> nodes) {
        List<OBSDataModel> ordered = new ArrayList<>();
        for (OBSDataModel node : nodes) {
            if (node.getLevel() == 0 && !ordered.contains(node)) {
                addWithChildren(node, nodes, ordered);
            }
        }
        for (OBSDataModel node : nodes) {
            if (!ordered.contains(node)) {
                ordered.add(node);
            }
        }
        return ordered;
    }

    private void addWithChildren(OBSDataModel node, List<OBSDataModel> nodes, List<OBSDataModel> ordered) {
        ordered.add(node);
        for (OBSDataModel child : nodes) {
            if (child.getParentId() != null && child.getParentId().equals(node.getpELMNT()) && !ordered.contains(child)) {
                addWithChildren(child, nodes, ordered);
            }
        }
    }

    /**
     * The level-0 ancestor of the node, found by walking the parent ids; the node itself when it
     * is level 0 or its parent is not in the list.
     */
    private OBSDataModel rootOf(OBSDataModel node) {
        OBSDataModel current = node;
        for (int steps = 0; current.getLevel() != 0 && steps < mObsList.size(); steps++) {
            OBSDataModel parent = null;
            for (OBSDataModel candidate : mObsList) {
                if (current.getParentId() != null && current.getParentId().equals(candidate.getpELMNT())) {
                    parent = candidate;
                    break;
                }
            }
            if (parent == null) {
                break;
            }
            current = parent;
        }
        return current;
    }

    @Override
    public void onNodeClick(OBSDataModel node) {
        OBSDataModel root = rootOf(node);
        POPreferences.setLevel_Path(this, String.valueOf(node.getLevel()));
        POPreferences.setLevel_PathID(this, String.valueOf(node.getLEVEL_ID_PATH()));
        POPreferences.setLastchildSelectedNodePLElement(this, node.getpELMNT());
        POPreferences.setParentSelectedNodePLElement(this, root.getpELMNT());
        POPreferences.setLastSelectedNodeName(this, node.getName());
        setResult(RESULT_OK);
        finish();
    }
}
