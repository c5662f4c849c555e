// Stand-in for AMap Search GeocodeResult.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
