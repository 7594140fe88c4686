/*
 * Holds one audio or video recording's metadata as a mutable bean: identifiers, the file's MD5 and
 * key, its name, save path and location, the upload, encryption and deletion flags, the start,
 * end, download and update times, and the frame orientation, width and height. Each getter returns
 * its field unchanged, and each setter stores its argument without validation or conversion. Flags
 * and times therefore stay as whatever strings the caller supplies. These properties are added on
 * top of AppBaseDto.
 */
package com.fr.gather_1.global.model;

import com.fr.gather_1.webservice.model.AppBaseDto;

/**
 *  录音录像信息
 */
public class CustomerRecordInfoDto extends AppBaseDto {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so a record whose ID was never set reads as 0, while videoOrientation,
     * fileWidth and fileHeight are Integer and read as null until set.
     */
    private int customerRecordId;

    // 录像所属调查项目ID
    private String recordId;

    // 录像文件ID
    private String fileId;

    // 录像文件MD5
    private String md5;

    // 录音录像是否上传完成
    private String   uploadFlg;

    // 录音录像是否加密
    private String encryptFlg;

    // 录音录像是否删除
    private String dispFlag;

    // 动画文件名
    private String fileName;

    // 定位信息
    private String location;

    // 动画文件存放地址
    private String fileSavePath;

    // 录像开始时间
    private String videoStartDatetime;

    // 录像结束时间
    private String videoEndDatetime;

    // 录音录像下载时间
    private String recordDownloadDatetime;

    // 录音录像更新时间
    private String recordUpdateDatetime;

    // 录音录像KEY
    private String fileKey;

    // 拍摄方向
    private Integer videoOrientation;

    // 视频宽度
    private Integer fileWidth;

    // 视频高度
    private Integer fileHeight;

    public int getCustomerRecordId() {
        return customerRecordId;
    }

    public String getDispFlag() {
        return dispFlag;
    }

    public String getEncryptFlg() {
        return encryptFlg;
    }

    public Integer getFileHeight() {
        return fileHeight;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public Integer getFileWidth() {
        return fileWidth;
    }

    public String getLocation() {
        return location;
    }

    public String getMd5() {
        return md5;
    }

    public String getRecordDownloadDatetime() {
        return recordDownloadDatetime;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRecordUpdateDatetime() {
        return recordUpdateDatetime;
    }

    /**
     * Returns the raw stored string; this class defines no set of allowed values, so comparisons
     * must match whatever codes the writer stored.
     */
    public String getUploadFlg() {
        return uploadFlg;
    }

    public String getVideoEndDatetime() {
        return videoEndDatetime;
    }

    /**
     * May return null; unboxing it into an int before a null check throws NullPointerException,
     * and the same holds for getFileWidth and getFileHeight.
     */
    public Integer getVideoOrientation() {
        return videoOrientation;
    }

    /**
     * Times are kept as strings and never parsed here, so ordering or duration math needs the
     * caller to parse start and end in a shared format.
     */
    public String getVideoStartDatetime() {
        return videoStartDatetime;
    }

    /**
     * Any int is accepted, including 0 and negatives, so nothing here tells an unset ID apart from
     * an ID of 0.
     */
    public void setCustomerRecordId(int customerRecordId) {
        this.customerRecordId = customerRecordId;
    }

    public void setDispFlag(String dispFlag) {
        this.dispFlag = dispFlag;
    }

    public void setEncryptFlg(String encryptFlg) {
        this.encryptFlg = encryptFlg;
    }

    public void setFileHeight(Integer fileHeight) {
        this.fileHeight = fileHeight;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setFileWidth(Integer fileWidth) {
        this.fileWidth = fileWidth;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRecordDownloadDatetime(String recordDownloadDatetime) {
        this.recordDownloadDatetime = recordDownloadDatetime;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordUpdateDatetime(String recordUpdateDatetime) {
        this.recordUpdateDatetime = recordUpdateDatetime;
    }

    public void setUploadFlg(String uploadFlg) {
        this.uploadFlg = uploadFlg;
    }

    public void setVideoEndDatetime(String videoEndDatetime) {
        this.videoEndDatetime = videoEndDatetime;
    }

    public void setVideoOrientation(Integer videoOrientation) {
        this.videoOrientation = videoOrientation;
    }

    public void setVideoStartDatetime(String videoStartDatetime) {
        this.videoStartDatetime = videoStartDatetime;
    }
}
