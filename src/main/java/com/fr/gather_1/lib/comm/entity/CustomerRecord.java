/*
 * Maps the customerRecord table: each row describes one stored file, with its save path, MD5,
 * size, location, video timing and flags. A row can point to a Customer through the personId
 * column and to a Gather through the gatherId column; both links are nullable and store only the
 * target's key. The database generates the row key, while recordId and uploadFlg are required and
 * must be set before insert. The accessors are plain get/set pairs.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@SuppressWarnings("ForeignViolation")
@DatabaseTable(tableName = "customerRecord")
public class CustomerRecord {  //客户记录类

    /**
     * Generated on insert into the customerRecordId column; it is 0 on an object not yet saved.
     */
    @DatabaseField(columnName = "customerRecordId", generatedId = true)  //主键自增
    private int id;

    /**
     * Indexed but not unique, so several rows may share one recordId.
     */
    @DatabaseField(canBeNull = false, index = true)  //客户影像记录ID
    private String recordId;

    /**
     * Holds the Customer's generated id, the same value Customer keeps in its own personId column.
     * A record read by a query gets a Customer with only that id filled in until it is refreshed.
     */
    @DatabaseField(columnName = "personId", foreign = true, index = true) //归属客户主键
    private Customer customer;

    /**
     * Unlike the gather link in Customer, this one may be null, so a record can be saved without a
     * Gather.
     */
    @DatabaseField(columnName = "gatherId", foreign = true, index = true) //归属采集主键
    private Gather gather;

    /**
     * Indexed for lookups by file id; no uniqueness is enforced.
     */
    @DatabaseField(index = true)  //影像ID
    private String fileId;

    @DatabaseField  //文件保存路径
    private String fileSavePath;

    @DatabaseField  //位置
    private String location;

    @DatabaseField  //视频录制开始时间
    private String videoStartDatetime;

    @DatabaseField  //视频录制结束时间
    private String videoEndDatetime;

    @DatabaseField  //文件MD5值
    private String md5;

    /**
     * NOT NULL: an insert with uploadFlg unset fails.
     */
    @DatabaseField(canBeNull = false)  //上传标志
    private String uploadFlg;

    @DatabaseField  //展示标识
    private String dispFlag;
    
    @DatabaseField  //更新时间
    private String updateDatetime;

    /**
     * Nullable Integer, as are fileWidth and fileHeight, so missing values stay null instead of
     * becoming 0.
     */
    @DatabaseField  //视频拍摄屏幕的旋转方向
    private Integer videoOrientation;

    @DatabaseField  //文件宽度
    private Integer fileWidth;
    @DatabaseField  //文件高度
    private Integer fileHeight;

    @DatabaseField  //加密标识
    private String encryptFlg;

    @DatabaseField
    private String fileKey;


    public Customer getCustomer () {
        return customer;
    }

    public String getDispFlag () {
        return dispFlag;
    }

    public String getEncryptFlg () {
        return encryptFlg;
    }

    public Integer getFileHeight () {
        return fileHeight;
    }

    public String getFileId () {
        return fileId;
    }

    public String getFileKey () {
        return fileKey;
    }

    public String getFileSavePath () {
        return fileSavePath;
    }

    public Integer getFileWidth () {
        return fileWidth;
    }

    public Gather getGather () {
        return gather;
    }

    public int getId () {
        return id;
    }

    public String getLocation () {
        return location;
    }

    public String getMd5 () {
        return md5;
    }

    public String getRecordId () {
        return recordId;
    }

    public String getUpdateDatetime () {
        return updateDatetime;
    }

    public String getUploadFlg () {
        return uploadFlg;
    }

    public String getVideoEndDatetime () {
        return videoEndDatetime;
    }

    public Integer getVideoOrientation () {
        return videoOrientation;
    }

    public String getVideoStartDatetime () {
        return videoStartDatetime;
    }

    public void setCustomer (Customer customer) {
        this.customer = customer;
    }

    public void setDispFlag (String dispFlag) {
        this.dispFlag = dispFlag;
    }

    public void setEncryptFlg (String encryptFlg) {
        this.encryptFlg = encryptFlg;
    }

    public void setFileHeight (Integer fileHeight) {
        this.fileHeight = fileHeight;
    }

    public void setFileId (String fileId) {
        this.fileId = fileId;
    }

    public void setFileKey (String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFileSavePath (String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setFileWidth (Integer fileWidth) {
        this.fileWidth = fileWidth;
    }

    public void setGather (Gather gather) {
        this.gather = gather;
    }

    public void setLocation (String location) {
        this.location = location;
    }

    public void setMd5 (String md5) {
        this.md5 = md5;
    }

    public void setRecordId (String recordId) {
        this.recordId = recordId;
    }

    public void setUpdateDatetime (String updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    public void setUploadFlg (String uploadFlg) {
        this.uploadFlg = uploadFlg;
    }

    public void setVideoEndDatetime (String videoEndDatetime) {
        this.videoEndDatetime = videoEndDatetime;
    }

    public void setVideoOrientation (Integer videoOrientation) {
        this.videoOrientation = videoOrientation;
    }

    public void setVideoStartDatetime (String videoStartDatetime) {
        this.videoStartDatetime = videoStartDatetime;
    }
}
