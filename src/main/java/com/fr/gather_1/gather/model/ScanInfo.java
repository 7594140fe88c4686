/*
 * Flat mutable holder for four ints and fifteen strings, each stored exactly as passed to its
 * setter with no parsing or checks. It is not Serializable and declares no constructor, so ints
 * start at 0 and strings at null.
 */
package com.fr.gather_1.gather.model;

public class ScanInfo{
	/**
	 * Total, count, size and level default to 0, so a zero cannot be told apart from a value never
	 * set.
	 */
	private int total;
	private int count;	
	private int size;
	private int level;
	private String subject;
	private String detail;
	private String code;
	private String reference;
	private String note;
	private String remark;
	private String channel;
	private String status;
	/**
	 * Amount and time are kept as text; code that compares or sums them must parse them itself.
	 */
	private String amount;
	private String time;
	private String kind;
	private String category;
	private String owner;
	private String extra;	
	private String  title;
	
	public String getAmount() {
		return amount;
	}
	/**
	 * Setters accept any int, including negatives; nothing keeps count within total.
	 */
	public void setSize(int i) {
		this.size = i;
	}
	public void setLevel(int i) {		
		this.level = i;
		
	}
	public String getDetail() {
		return detail;
	}
	public void setReference(String key) {
		
		this.reference = key;
		
	}
	public void setStatus(String value) {
		this.status = value;
		
	}
	public void setTitle(String key) {
		this.title = key;			
	}
	public int getSize() {
		return size;
	}
	public String getTitle() {
		
		return title;
	}
	public String getCode() {	
		return code;
	}
	public void setChannel(String key) {
		this.channel = key;
	}
	public String getTime() {
		return time;
	}
	
	public void setSubject(String key) {
		this.subject = key;
		
	}
	public void setNote(String key) {
		this.note = key;
		

	}
	public String getSubject() {		
		return subject;
		
	}
	public String getNote() {		
		
		return note;
		
	}
	public void setAmount(String key) {
		
		this.amount = key;
	
		
	}
	public String getKind() {
		return kind;
	}
	public String getCategory() {
		return category;
	}
	public void setDetail(String key) {
		this.detail = key;
	}
	public int getCount() {
		return count;
	}
	public String getReference() {
		
		return reference;
	}
	/**
	 * Returns the status string as last set, or null if setStatus was never called.
	 */
	public String getStatus() {		
		return this.status;		
	}
	public void setCode(String key) {
		this.code = key;	
	}
	public void setExtra(String key) {
		
		this.extra = key;		
	}
	public void setTime(String key) {
		
		this.time = key;		
	}
	public int getLevel() {		
		return level;		
	}
	public void setOwner(String key) {
		
		this.owner = key;
		
	}
	public String getChannel() {
		return channel;
	}
	public int getTotal() {		
		return total;		
	}	
	public void setRemark(String key) {
		this.remark = key;
	}
	public void setCount(int count) {
		this.count = count;
		
	}
	public void setKind(String kind) {
		this.kind = kind;
		
	}
	public void setCategory(String category) {
		this.category = category;
		
	}
	/**
	 * Setting total does not adjust count or size.
	 */
	public void setTotal(int total) {		
		this.total= total;	
	}
	

	
}
