/*
 * Stand-in for the mail server that the feedback screen sends to (smtp.126.com:25 in the code): a plain
 * ServerSocket on 127.0.0.1 that speaks enough SMTP for JavaMail (EHLO/HELO, AUTH LOGIN/PLAIN accepting
 * any account, MAIL FROM, RCPT TO, DATA, RSET, NOOP, QUIT) and keeps each message it receives.
 * The app's host and port stay as written: a test points the system properties mail.smtp.host.override /
 * mail.smtp.port.override (read by mail.MailSenderInfo) at start()'s port, and reads the mails back from
 * received().
 */
package backend;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

public class SmtpServer {

	private static ServerSocket server;
	/** 收到的邮件原文（DATA 段，已去掉行首多余的点） */
	private static final List<String> MAILS = new ArrayList<String>();

	/** 启动一次（再调只返回端口），丢掉已收到的邮件 */
	public static synchronized int start() {
		synchronized (MAILS) {
			MAILS.clear();
		}
		if (server != null) {
			return server.getLocalPort();
		}
		try {
			server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						final Socket socket = server.accept();
						Thread session = new Thread(new Runnable() {
							@Override
							public void run() {
								serve(socket);
							}
						}, "smtp-stand-in-session");
						session.setDaemon(true);
						session.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "smtp-stand-in");
		accept.setDaemon(true);
		accept.start();
		return server.getLocalPort();
	}

	/** 到目前为止收到的邮件 */
	public static List<MimeMessage> received() {
		List<MimeMessage> mails = new ArrayList<MimeMessage>();
		synchronized (MAILS) {
			for (String raw : MAILS) {
				try {
					mails.add(new MimeMessage(Session.getInstance(new Properties()),
							new ByteArrayInputStream(raw.getBytes("ISO-8859-1"))));
				} catch (IOException | MessagingException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return mails;
	}

	static void serve(Socket socket) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			OutputStream out = socket.getOutputStream();
			reply(out, "220 localhost SMTP stand-in");
			String line;
			while ((line = in.readLine()) != null) {
				String command = line.toUpperCase(Locale.US);
				if (command.startsWith("EHLO")) {
					reply(out, "250-localhost\r\n250-AUTH LOGIN PLAIN\r\n250 OK");
				} else if (command.startsWith("AUTH")) {
					// 任何账号都接受：LOGIN 问用户名和密码，PLAIN 没带凭据时问一次
					String[] parts = line.split(" ");
					if (parts.length > 1 && "LOGIN".equalsIgnoreCase(parts[1])) {
						if (parts.length < 3) {
							reply(out, "334 VXNlcm5hbWU6");
							in.readLine();
						}
						reply(out, "334 UGFzc3dvcmQ6");
						in.readLine();
					} else if (parts.length < 3) {
						reply(out, "334 ");
						in.readLine();
					}
					reply(out, "235 Authentication successful");
				} else if (command.startsWith("DATA")) {
					reply(out, "354 End data with <CR><LF>.<CR><LF>");
					StringBuilder mail = new StringBuilder();
					while ((line = in.readLine()) != null && !".".equals(line)) {
						mail.append(line.startsWith(".") ? line.substring(1) : line).append("\r\n");
					}
					synchronized (MAILS) {
						MAILS.add(mail.toString());
					}
					reply(out, "250 OK: queued");
				} else if (command.startsWith("QUIT")) {
					reply(out, "221 Bye");
					break;
				} else if (command.startsWith("HELO") || command.startsWith("MAIL") || command.startsWith("RCPT")
						|| command.startsWith("RSET") || command.startsWith("NOOP")) {
					reply(out, "250 OK");
				} else {
					reply(out, "502 Command not implemented");
				}
			}
			socket.close();
		} catch (IOException e) {
			// 客户端断开
		}
	}

	static void reply(OutputStream out, String text) throws IOException {
		out.write((text + "\r\n").getBytes("ISO-8859-1"));
		out.flush();
	}
}
