package com.obvotor.model.notificationmodels;

import app.logging2.LogUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class Detail implements Serializable {
    @SerializedName("added_on")
    @Expose
    private String addedOn;
    /**
     * Read by Gson and reachable through its accessors, but getJsonObject does not write
     * buzz_date, so JSON built from a Detail carries no buzz date.
     */
    @SerializedName("buzz_date")
    @Expose
    private String buzzDate;
    @SerializedName("buzz_id")
    @Expose
    private int buzzId;
    @SerializedName("count_shares")
    @Expose
    private int countShares;
    /**
     * Nested object that stays null when the JSON has no created_by; getCreatedBy returns that
     * null.
     */
    @SerializedName("created_by")
    @Expose
    private CreatedBy createdBy;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * isExpire and status are ints, not booleans, so Gson expects JSON numbers for these keys and
     * reads 0 when they are absent.
     */
    @SerializedName("is_expire")
    @Expose
    private int isExpire;
    @SerializedName("receiver_id")
    @Expose
    private int receiverId;
    @SerializedName("reminder_id")
    @Expose
    private int reminderId;
    @SerializedName("schedule_id")
    @Expose
    private int scheduleId;
    @SerializedName("start_date_short")
    @Expose
    private String startDateShort;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("todo_id")
    @Expose
    private int todoId;

    public String getAddedOn() {
        return this.addedOn;
    }

    public String getBuzzDate() {
        return this.buzzDate;
    }

    public int getBuzzId() {
        return this.buzzId;
    }

    public int getCountShares() {
        return this.countShares;
    }

    public CreatedBy getCreatedBy() {
        return this.createdBy;
    }

    public String getDate() {
        return this.date;
    }

    public int getIsExpire() {
        return this.isExpire;
    }

    /**
     * Writes thirteen of the fourteen fields in a fixed order, under the same key names the
     * annotations use. Null string values such as a missing title are dropped by org.json's put.
     * An exception from any put is logged as a warning and the object is returned holding only the
     * keys added before it.
     */
    public JSONObject getJsonObject() {
        JSONObject jsonObjects = new JSONObject();
        try {
            jsonObjects.put("todo_id", this.getTodoId());
            jsonObjects.put("title", this.getTitle());
            jsonObjects.put("date", this.getDate());
            jsonObjects.put("count_shares", this.getCountShares());
            jsonObjects.put("is_expire", this.getIsExpire());
            // The creator is written only when present; a null createdBy leaves out just that key.
            if (this.getCreatedBy() != null) {
                jsonObjects.put("created_by", this.getCreatedBy().getJsonObject());
            }
            jsonObjects.put("reminder_id", this.getReminderId());
            jsonObjects.put("added_on", this.getAddedOn());
            jsonObjects.put("start_date_short", this.getStartDateShort());
            jsonObjects.put("status", this.getStatus());
            jsonObjects.put("schedule_id", this.getScheduleId());
            jsonObjects.put("receiver_id", this.getReceiverId());
            jsonObjects.put("buzz_id", this.getBuzzId());
        } catch (Exception e) {
            LogUtils.warn(e.toString());
        }
        return jsonObjects;
    }

    public int getReceiverId() {
        return this.receiverId;
    }

    public int getReminderId() {
        return this.reminderId;
    }

    public int getScheduleId() {
        return this.scheduleId;
    }

    public String getStartDateShort() {
        return this.startDateShort;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTodoId() {
        return this.todoId;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public void setBuzzDate(String buzzDate) {
        this.buzzDate = buzzDate;
    }

    public void setBuzzId(int buzzId) {
        this.buzzId = buzzId;
    }

    public void setCountShares(int countShares) {
        this.countShares = countShares;
    }

    public void setCreatedBy(CreatedBy createdBy) {
        this.createdBy = createdBy;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setStartDateShort(String startDateShort) {
        this.startDateShort = startDateShort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodoId(int todoId) {
        this.todoId = todoId;
    }
}
