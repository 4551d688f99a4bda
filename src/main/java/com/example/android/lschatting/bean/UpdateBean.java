/*
 * Holds one app-update record and gives it value semantics: equals compares all seven instance
 * fields, and hashCode combines the same fields, so equal instances hash alike and work as map
 * keys or set members. toString lists the fields for logging under the label UpdateConfig.
 */
package com.example.android.lschatting.bean;

public class UpdateBean {

    public static final byte ANDROID_TYPE = 0;

    public static final byte IOS_TYPE = 1;

    private String versionCode;
    private double versionApk;
    private String versionExplain;
    private String versionUrl;
    private String forceVersionCode;
    private boolean updateInstall;
    private byte version;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public double getVersionApk() {
        return versionApk;
    }

    public void setVersionApk(double versionApk) {
        this.versionApk = versionApk;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getForceVersionCode() {
        return forceVersionCode;
    }

    public void setForceVersionCode(String forceVersionCode) {
        this.forceVersionCode = forceVersionCode;
    }

    public String getVersionExplain() {
        return versionExplain;
    }

    public void setVersionExplain(String versionExplain) {
        this.versionExplain = versionExplain;
    }

    public boolean isUpdateInstall() {
        return updateInstall;
    }

    public void setUpdateInstall(boolean updateInstall) {
        this.updateInstall = updateInstall;
    }

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UpdateBean) {
            UpdateBean config = (UpdateBean) obj;
            // Calls equals on this object's four string fields, so they must be non-null here; the
            // other side's strings may be null, which makes the comparison false. versionApk is
            // compared with ==, so 0.0 equals -0.0 and NaN never equals itself.
            return versionCode.equals(config.getVersionCode()) &&
                    versionApk == config.getVersionApk() &&
                    versionExplain.equals(config.getVersionExplain()) &&
                    versionUrl.equals(config.getVersionUrl()) &&
                    forceVersionCode.equals(config.getForceVersionCode()) &&
                    updateInstall == config.isUpdateInstall() &&
                    version == config.getVersion();
        } else {
            // Here obj is null or another type, so it cannot be this object, and Object.equals,
            // which compares identity, returns false.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // 0.0 and -0.0 are equal under ==, so they hash the same.
        long apkBits = Double.doubleToLongBits(versionApk == 0.0 ? 0.0 : versionApk);
        int result = versionCode != null ? versionCode.hashCode() : 0;
        // Folds the 64 bits into an int by XOR of the high and low halves, the same folding
        // Double.hashCode uses.
        result = 31 * result + (int) (apkBits ^ (apkBits >>> 32));
        result = 31 * result + (versionExplain != null ? versionExplain.hashCode() : 0);
        result = 31 * result + (versionUrl != null ? versionUrl.hashCode() : 0);
        result = 31 * result + (forceVersionCode != null ? forceVersionCode.hashCode() : 0);
        result = 31 * result + (updateInstall ? 1 : 0);
        // The byte is widened to int, so a negative version adds a negative amount.
        result = 31 * result + version;
        return result;
    }

    @Override
    public String toString() {
        // The label is UpdateConfig rather than the class name, so log lines show that prefix.
        return "UpdateConfig{" +
                "versionCode='" + versionCode + '\'' +
                ", versionApk=" + versionApk +
                ", versionExplain='" + versionExplain + '\'' +
                ", versionUrl='" + versionUrl + '\'' +
                ", forceVersionCode='" + forceVersionCode + '\'' +
                ", updateInstall=" + updateInstall +
                ", version=" + version +
                '}';
    }
}
