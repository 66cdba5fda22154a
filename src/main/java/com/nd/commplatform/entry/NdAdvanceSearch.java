package com.nd.commplatform.entry;

/**
 * The conditions of an advanced user search.
 */
public class NdAdvanceSearch {

	public int ageBegin;

	public int ageEnd;

	public NdSex sex;

	public String province;

	public String city;

	public void setAgeBegin(int ageBegin) {
		this.ageBegin = ageBegin;
	}

	public void setAgeEnd(int ageEnd) {
		this.ageEnd = ageEnd;
	}

	public void setSex(NdSex sex) {
		this.sex = sex;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
