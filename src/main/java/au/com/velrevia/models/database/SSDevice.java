/*
 * Plain serializable model of a device record that SSCustomer links to by id through device_id.
 * Every String getter replaces a null field with "" and stores that value, so after a getter runs
 * the field stays "" until a setter assigns another value. The int and boolean fields have no such
 * handling and keep Java's defaults of 0 and false until set. Because getId() is never null, the
 * customer adapter's null-id check on the device always passes, and a device with no id is saved
 * as "".
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Serializable, so every field written here also has to be serializable.
 */
public class SSDevice extends BaseModel implements Serializable {

    private String id;

    private String token;

    private String name;

    private String deviceType;

    private String platform;

    private String platformVersion;

    private String appName;

    private String appVersion;

    private int userId;

    private boolean isEnabled;

    private String createdAt;

    private String pushPrefrenceId;

    private String updatedAt;

    private boolean isNewLead;

    private boolean isEoiHired;

    private boolean isEoiLost;

    private boolean isEoiCancelled;

    public String getId() {
        // Assigning "" into the field, not just returning it, means a later direct read of id also
        // sees "" instead of null.
        if(id==null){
            id="";
        }
        return id;
    }

    public void setId(String id) {
        // Accepts null; the next getId() call then turns it back into "".
        this.id = id;
    }

    public String getToken() {
        if(token==null){
            token="";
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        if(name==null){
            name="";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceType() {
        if(deviceType==null){
            deviceType="";
        }
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getPlatform() {
        if(platform==null){
            platform="";
        }
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformVersion() {
        if(platformVersion==null){
            platformVersion="";
        }
        return platformVersion;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public String getAppName() {
        if(appName==null){
            appName="";
        }
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        if(appVersion==null){
            appVersion="";
        }
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * A primitive int, so an unset user id reads as 0 and cannot be told apart from an actual 0.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The getter drops the "is" prefix from the field name twice over: the field isEnabled is read
     * by isEnabled() and written by setEnabled().
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public String getCreatedAt() {
        if(createdAt==null){
            createdAt="";
        }
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * The spelling "Prefrence" in the field and accessor names is kept as written, so callers and
     * any field-name mapping must use it exactly.
     */
    public String getPushPrefrenceId() {
        if(pushPrefrenceId==null){
            pushPrefrenceId="";
        }
        return pushPrefrenceId;
    }

    public void setPushPrefrenceId(String pushPrefrenceId) {
        this.pushPrefrenceId = pushPrefrenceId;
    }

    public String getUpdatedAt() {
        if(updatedAt==null){
            updatedAt="";
        }
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * The four lead and expression-of-interest flags that follow are independent booleans; nothing
     * in this class stops more than one from being true at once.
     */
    public boolean isNewLead() {
        return isNewLead;
    }

    public void setNewLead(boolean newLead) {
        isNewLead = newLead;
    }

    public boolean isEoiHired() {
        return isEoiHired;
    }

    public void setEoiHired(boolean eoiHired) {
        isEoiHired = eoiHired;
    }

    public boolean isEoiLost() {
        return isEoiLost;
    }

    public void setEoiLost(boolean eoiLost) {
        isEoiLost = eoiLost;
    }

    public boolean isEoiCancelled() {
        return isEoiCancelled;
    }

    public void setEoiCancelled(boolean eoiCancelled) {
        // Assigns the field directly; the parameter has a different name, so no this. qualifier is
        // needed.
        isEoiCancelled = eoiCancelled;
    }
}
