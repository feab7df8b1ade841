/*
 * Holds one page of contact search results on top of the base response fields: the matched
 * contacts, the keyword from the response, and the current and total page numbers used for paging.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactSearchVO extends BaseVO {

	/**
	 * currentPage and totalPage are boxed Integers, so they are null when the response omits them.
	 */
	@Expose
	@SerializedName("current_page")
	private Integer currentPage;

	/**
	 * Null until Gson finds data_object or setDataObject is called.
	 */
	@Expose
	@SerializedName("data_object")
	private List<ContactVO> dataObject = null;

	@Expose
	@SerializedName("keyword")
	private String keyword;
	
	/**
	 * Not annotated, so a Gson built to honour Expose skips it. It holds a keyword set through
	 * setLocal_keyword, kept apart from the keyword in the response.
	 */
	private String local_keyword;
	
	@Expose
	@SerializedName("total_page")
	private Integer totalPage;

	public Integer getCurrentPage() {
		return currentPage;
	}

	public List<ContactVO> getDataObject() {
		return dataObject;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getLocal_keyword() {
		return local_keyword;
	}

	public Integer getTotalPage() {
		return totalPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public void setDataObject(List<ContactVO> dataObject) {
		this.dataObject = dataObject;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setLocal_keyword(String local_keyword) {
		this.local_keyword = local_keyword;
	}

	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}

}
