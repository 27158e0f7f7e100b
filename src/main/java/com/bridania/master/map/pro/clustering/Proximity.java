/*
 * Three-way result of ClusterNode's tolerance comparison of two coordinates.
 */
package com.bridania.master.map.pro.clustering;

enum Proximity {
    GreaterThan,
    LessThan,
    GroupableTo
}
