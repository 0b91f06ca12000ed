/*
 * Carries one question: a flag byte, a numeric id, its text and a list of AnswerInfo answers.
 * setData keeps the caller's list object itself, so later edits to that list show through getData.
 * data is null until set.
 */
package com.selreza.sdk.event;

import com.selreza.sdk.entity.AnswerInfo;

import java.util.List;

/**
 * 问题设置 5534
 * @ClassName: EventQuestion5534
 */
public class EventQuestion5534 {
	private byte label;//标志
	private int questionID;//问题ID
	private String questionContent;//问题内容
	private List<AnswerInfo> data;//答案列表

	public byte getLabel() {
		return label;
	}

	public void setLabel(byte label) {
		this.label = label;
	}

	public int getQuestionID() {
		return questionID;
	}

	public void setQuestionID(int questionID) {
		this.questionID = questionID;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public List<AnswerInfo> getData() {
		return data;
	}

	public void setData(List<AnswerInfo> data) {
		this.data = data;
	}
}
