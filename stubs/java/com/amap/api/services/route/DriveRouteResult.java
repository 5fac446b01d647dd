// Stand-in for AMap's search SDK: a driving route answer (only a parameter type; never searched).
package com.amap.api.services.route;

public class DriveRouteResult {
}
