/*
 * Groups nearby map pins into clusters using a tree with four children per node. A node keeps the
 * first pin that reached it, plus every later pin that falls within threshold on both comparisons.
 * Other pins descend to an east, north, west or south child, chosen by comparing them with the
 * node's pin, and each new child inherits the same threshold. collectClusters then walks the tree,
 * turning single-pin nodes into plain pins and multi-pin nodes into ClusterPinModel entries.
 */
package com.bridania.master.map.pro.clustering;

import java.util.ArrayList;
import java.util.List;

public class ClusterNode {

    public ClusterNode eastChild;
    public ClusterNode northChild;
    public ClusterNode westChild;
    public ClusterNode southChild;

    /**
     * Always starts with the node's own pin, so size 1 marks a leaf and anything larger marks a
     * cluster.
     */
    public List<MapItem> pins;
    public MapItem pin;
    /**
     * The tolerance used for every comparison at this node and handed to each child it creates.
     */
    public double threshold;

    public ClusterNode(MapItem pin, double threshold) {
        this.pin = pin;
        this.threshold = threshold;

        this.pins = new ArrayList<>();
        this.pins.add(pin);
    }

    public boolean isLeaf() {
        return pins.size() == 1;
    }

    public void insert(MapItem pin) {
        place(pin, threshold);
    }

	private void insertEast(MapItem pin, double threshold) {
        if(eastChild == null) {
            this.eastChild = new ClusterNode(pin, threshold);
        }
        else {
            eastChild.place(pin, threshold);
        }
    }

    private void insertNorth(MapItem pin, double threshold) {
        if(northChild == null) {
            this.northChild = new ClusterNode(pin, threshold);
        }
        else {
            northChild.place(pin, threshold);
        }
    }

    private void insertWest(MapItem pin, double threshold) {
        if(westChild == null) {
            this.westChild = new ClusterNode(pin, threshold);
        }
        else {
            westChild.place(pin, threshold);
        }
    }

    private void insertSouth(MapItem pin, double threshold) {
        if(southChild == null) {
            this.southChild = new ClusterNode(pin, threshold);
        }
        else {
            southChild.place(pin, threshold);
        }
    }

    /**
     * compareLatitude decides first: pins above its band go west and pins below it go south. Only
     * pins inside that band are tested by compareLongitude, which sends them east or north. A pin
     * inside both bands joins this node's pins and is flagged selected.
     */
    private void place(MapItem pin, double threshold) {
        switch (compareLatitude(pin, this.pin, threshold)) {
            case GreaterThan:
                insertWest(pin, threshold);
                break;
            case LessThan:
                insertSouth(pin, threshold);
                break;
            case GroupableTo:
                switch (compareLongitude(pin, this.pin, threshold)) {
                    case GreaterThan:
                        insertEast(pin, threshold);
                        break;
                    case LessThan:
                        insertNorth(pin, threshold);
                        break;
                    case GroupableTo:
                        pin.selected = true;
                        pins.add(pin);
                        break;
                }

                break;
        }
    }

    /**
     * With rhs at 10.0 and epsilon 0.5, a value of 9.5 or less gives LessThan, 10.5 or more gives
     * GreaterThan, and anything strictly between gives GroupableTo. This method reads the
     * positions' latitude field.
     */
    public Proximity compareLongitude(MapItem lhs, MapItem rhs, double epsilon) {
        double x1 = lhs.position.latitude;
        double x2 = rhs.position.latitude;

        if(x1 <= x2 - epsilon) {
            return Proximity.LessThan;
        }
        if(x1 >= x2 + epsilon) {
            return Proximity.GreaterThan;
        }

        return Proximity.GroupableTo;
    }

    /**
     * Applies the same band test as compareLongitude, but to the positions' longitude field.
     */
    public Proximity compareLatitude(MapItem lhs, MapItem rhs, double epsilon) {
        double y1 = lhs.position.longitude;
        double y2 = rhs.position.longitude;

        if(y1 <= y2 - epsilon) {
            return Proximity.LessThan;
        }

        if(y1 >= y2 + epsilon) {
            return Proximity.GreaterThan;
        }

        return Proximity.GroupableTo;
    }
    
	/**
	 * Pre-order walk that visits each node before its east, north, west and south subtrees, so
	 * output order follows that traversal; node must be non-null.
	 */
	public static void collectClusters(List<ClusterPinModel> clusters, List<MapItem> pins, ClusterNode node) {
        if(node.isLeaf()) {
            pins.add(node.pin);
        }
        else {
            node.pin.selected = true;
            clusters.add(new ClusterPinModel(node));
        }

        if(node.eastChild != null) {
            collectClusters(clusters, pins, node.eastChild);
        }
        if(node.northChild != null) {
            collectClusters(clusters, pins, node.northChild);
        }
        if(node.westChild != null) {
            collectClusters(clusters, pins, node.westChild);
        }
        if(node.southChild != null) {
            collectClusters(clusters, pins, node.southChild);
        }
	}
}
