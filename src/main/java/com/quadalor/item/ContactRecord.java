/*
 * Mutable contact bean holding an int id, a name, phone, email, company and title, and an int
 * count, all reached through plain getters and setters.
 */
package com.quadalor.item;

public class ContactRecord {

	private int contactId;

	private String name;

	private String phone;

	private String email;

	private String company;
	
	private String title;
	
	/**
	 * The string fields start as null, while count and contactId start as 0 until they are set.
	 */
	private int count;

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompany() {
		return company;
	}

	public int getCount() {
		return count;
	}
	
}
