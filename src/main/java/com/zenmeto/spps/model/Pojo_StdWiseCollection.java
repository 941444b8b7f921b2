package com.zenmeto.spps.model;

import java.util.List;

public class Pojo_StdWiseCollection {
	private String Standard;
	private List<Fee_rpt> mPurchases;

	/**
	 * The given list itself is stored, not a copy, so changes through either reference show in
	 * both.
	 */
	public Pojo_StdWiseCollection(String standard, List<Fee_rpt> mPurchases) {
		super();
		Standard = standard;
		this.mPurchases = mPurchases;
	}

	public String getStandard() {
		return Standard;
	}

	public void setStandard(String standard) {
		Standard = standard;
	}

	public List<Fee_rpt> getmPurchases() {
		return mPurchases;
	}

	public void setmPurchases(List<Fee_rpt> mPurchases) {
		this.mPurchases = mPurchases;
	}

}
