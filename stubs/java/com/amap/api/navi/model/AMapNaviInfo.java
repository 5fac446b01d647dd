// Stand-in for AMap's navigation SDK: the old-style navigation update (only passed along; the
// app reads nothing from it).
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
