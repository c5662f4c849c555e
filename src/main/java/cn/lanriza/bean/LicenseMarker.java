package cn.lanriza.bean;

/**
 * Noted that no class should inherit this marker.
 */
final class LicenseMarker {
}
