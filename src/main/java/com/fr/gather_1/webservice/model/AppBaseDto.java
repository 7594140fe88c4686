package com.fr.gather_1.webservice.model;

import java.io.Serializable;

/**
 * DTO基类
 * 
 */
public class AppBaseDto implements Serializable {
	/**
	 * 序列化版本
	 */
	private static final long serialVersionUID = 1L;
}
