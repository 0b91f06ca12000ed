package com.selreza.sdk.entity;

/**
 * 问题的答案
 */
public class AnswerInfo {
	/**
	 * Stored as a Java byte, so IDs above 127 read back negative.
	 */
	public byte answerID;//答案ID
	public String content;//答案内容
}
