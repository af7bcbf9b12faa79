/*
 * Serializable holder for one bank entry: pay elements, bank id, bank name and bin bank id, all
 * strings set through setters and shown together by toString.
 */
package com.dallanex.mcharge;

import java.io.Serializable;

public class BankBean implements Serializable {
	private String payElements;
	private String bankId;
	private String bankName;
	private String binBankId;

	public void setPayElements(String payElements) {
		this.payElements = payElements;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBinBankId(String binBankId) {
		this.binBankId = binBankId;
	}

	@Override
	public String toString() {
		// Prints all four fields, with "null" for any field that was never set.
		return "BankBean [payElements=" + payElements + ", bankId=" + bankId
				+ ", bankName=" + bankName + ", binBankId=" + binBankId + "]";
	}

}
