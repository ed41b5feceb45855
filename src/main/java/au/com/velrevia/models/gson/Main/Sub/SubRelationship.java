package au.com.velrevia.models.gson.Main.Sub;

import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Response.Job;
import au.com.velrevia.models.gson.Response.User;

import com.google.gson.annotations.SerializedName;

/**
 * To-one relationships only: a to-many "data" list under one of these keys would not parse. The
 * Data-typed ones are read through their "data" linkage, or "links" for profile.
 */
public class SubRelationship {
    private User user;
    private Job job;
    private User sender;
    private User recipient;
    private Data eoi;
    private Data business;
    private Data suburb;
    private Data profile;
    /**
     * Underscore key, as push payloads send it.
     */
    private Data jobs_conversation;
    @SerializedName("latest-message")
    private Data latest_message;
    private Data job_suburb;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public void setRecipient(User recipient) {
        this.recipient = recipient;
    }

    public Data getEoi() {
        return eoi;
    }

    public Data getBusiness() {
        return business;
    }

    public Data getSuburb() {
        return suburb;
    }

    public Data getProfile() {
        return profile;
    }

    public Data getJobs_conversation() {
        return jobs_conversation;
    }

    public Data getLatest_message() {
        return latest_message;
    }

    public Data getJob_suburb() {
        return job_suburb;
    }
}
