// Stand-in for Baidu Map GeoCodeResult.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
