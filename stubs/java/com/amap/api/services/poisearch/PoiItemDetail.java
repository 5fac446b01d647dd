// Stand-in for AMap's search SDK: a place's details (only a parameter type; never searched).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
