// Stand-in for AMap's search SDK: a walking route answer (only a parameter type; never searched).
package com.amap.api.services.route;

public class WalkRouteResult {
}
