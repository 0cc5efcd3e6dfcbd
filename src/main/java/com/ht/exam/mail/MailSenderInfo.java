/*
 * Holds the settings for one outgoing mail and turns the server part into JavaMail session
 * properties. SimpleMailSender reads the sender, recipient, subject and content through the
 * getters, and the user name and password as well when validate is true.
 */
package com.ht.exam.mail;

import java.util.Properties;

/**
 * 发送一封邮件所需的信息：SMTP 服务器、是否认证、账号、收发地址、主题和内容
 */
public class MailSenderInfo {

	private String mailServerHost;
	/**
	 * Default SMTP port, used unless setMailServerPort or the override property replaces it.
	 */
	private String mailServerPort = "25";
	private String fromAddress;
	private String toAddress;
	private String userName;
	private String password;
	/**
	 * When false, mail.smtp.auth is "false" and no login is supplied.
	 */
	private boolean validate = false;
	private String subject;
	private String content;

	/**
	 * SMTP 会话属性；系统属性 mail.smtp.host.override / mail.smtp.port.override 可改投到别的服务器（如本地测试服务）
	 */
	public Properties getProperties() {
		// A new Properties object is built on each call, so settings changed later take effect in
		// the next session.
		Properties p = new Properties();
		// If the host was never set and no override property exists, the default is null and
		// Properties.put throws NullPointerException. A host must therefore come from one source
		// or the other.
		p.put("mail.smtp.host", System.getProperty("mail.smtp.host.override", mailServerHost));
		p.put("mail.smtp.port", System.getProperty("mail.smtp.port.override", mailServerPort));
		p.put("mail.smtp.auth", validate ? "true" : "false");
		return p;
	}

	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}

	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
