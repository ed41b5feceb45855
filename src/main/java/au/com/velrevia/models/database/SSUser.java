/*
 * Holds one user account: id, email, name, two phone numbers, status, token and creation and
 * update times as strings, an int radius, and links to one SSJob and one SSDevice. Accessors copy
 * values in and out unchanged, and the class is a DBFlow BaseModel and Serializable.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class SSUser extends BaseModel implements Serializable {

    private String id;

    /**
     * contactPhone and phone are separate fields; setting one leaves the other as it was.
     */
    private String contactPhone;

    private String createdAt;

    private String updatedAt;

    private String email;

    private String name;

    private String phone;

    private String status;

    /**
     * The field is not transient, so Java serialization writes the token out together with the
     * rest of the object.
     */
    private String token;

    /**
     * Primitive, so an unset radius reads 0 rather than null and cannot be told apart from a real
     * 0.
     */
    private int radius;

    private SSJob job;

    private SSDevice device;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public SSJob getJob() {
        return job;
    }

    public void setJob(SSJob job) {
        this.job = job;
    }

    public SSDevice getDevice() {
        return device;
    }

    public void setDevice(SSDevice device) {
        this.device = device;
    }
}
