/*
 * Groups one standard's name with a list of Fee_rpt entries, set together through the constructor
 * or separately through setters.
 */
package com.zenmeto.spps.model;

import java.util.List;

public class Pojo_StdWiseCollection {
	private String Standard;
	private List<Fee_rpt> divisionFees;

	public Pojo_StdWiseCollection(String standard, List<Fee_rpt> divisionFees) {
		super();
		Standard = standard;
		// The list reference is stored as given, so later changes the caller makes to that list
		// show through getDivisionFees.
		this.divisionFees = divisionFees;
	}

	public String getStandard() {
		return Standard;
	}

	public void setStandard(String standard) {
		Standard = standard;
	}

	public List<Fee_rpt> getDivisionFees() {
		return divisionFees;
	}

	public void setDivisionFees(List<Fee_rpt> divisionFees) {
		this.divisionFees = divisionFees;
	}

}
