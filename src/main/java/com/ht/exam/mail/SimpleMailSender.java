/*
 * Sends one HTML message through JavaMail with the settings in MailSenderInfo. It logs in only
 * when validation is on and reports the outcome as a boolean instead of throwing.
 */
package com.ht.exam.mail;

import java.util.Date;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 通过 SMTP（JavaMail）发送 HTML 邮件
 */
public class SimpleMailSender {

	/**
	 * 以 HTML 格式发送邮件，成功返回 true
	 */
	public static boolean sendHtmlMail(final MailSenderInfo mailInfo) {
		// Without validation the session gets no authenticator, so the server must accept mail
		// without a login.
		Authenticator authenticator = null;
		if (mailInfo.isValidate()) {
			authenticator = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(mailInfo.getUserName(), mailInfo.getPassword());
				}
			};
		}
		Session session = Session.getInstance(mailInfo.getProperties(), authenticator);
		try {
			Message mailMessage = new MimeMessage(session);
			// A malformed address throws AddressException, which is a MessagingException, so it
			// also ends in false.
			mailMessage.setFrom(new InternetAddress(mailInfo.getFromAddress()));
			mailMessage.setRecipient(Message.RecipientType.TO, new InternetAddress(mailInfo.getToAddress()));
			mailMessage.setSubject(mailInfo.getSubject());
			mailMessage.setSentDate(new Date());
			mailMessage.setContent(mailInfo.getContent(), "text/html;charset=utf-8");
			// Transport.send connects and delivers synchronously, so this must be called off
			// Android's main thread.
			Transport.send(mailMessage);
			return true;
		} catch (MessagingException e) {
			e.printStackTrace();
			return false;
		}
	}
}
