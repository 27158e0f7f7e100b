/*
 * Model wrapper that lets a multi-pin ClusterNode be handled as a PRO_PIN_NODE map item and
 * exposes the ids of the pins it groups.
 */
package com.bridania.master.map.pro.clustering;

import com.bridania.master.modelcore.Model;

public class ClusterPinModel extends Model {

    private ClusterNode node;

    public ClusterPinModel(ClusterNode node) {
        this.node = node;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.PRO_PIN_NODE;
    }

    public ClusterNode getNode() {
        return node;
    }

    /**
     * Ids follow the order of node.pins, so the node's own pin comes first.
     */
    public long[] getPinIds() {
        long[] result = new long[node.pins.size()];
        for(int i = 0; i < node.pins.size(); i++) {
            result[i] = node.pins.get(i).model.getId();
        }
        return result;
    }
}
