package cat.cis.tuf.common.logging;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends each event as a mail over SMTP. Settings, under the handler's simple class name:
 * <code>smtpHost</code>, <code>smtpPort</code> (default 25), <code>from</code> and
 * <code>to</code> (addresses separated by commas).
 */
public class EMailLogHandler extends LogHandler {
    /**
     * The prefix of this handler's settings.
     */
    protected String getPrefix() {
        return "EMailLogHandler";
    }

    private String getSetting(String key) {
        // A missing key yields null. Only smtpPort has a default.
        return getConfiguration().getProperty(getPrefix() + "." + key);
    }

    public void write(Event ev) {
        try {
            // A new session is built per event, so changed settings take effect on the next event.
            Properties props = new Properties();
            props.put("mail.smtp.host", getSetting("smtpHost"));
            String port = getSetting("smtpPort");
            props.put("mail.smtp.port", port == null ? "25" : port);
            MimeMessage mail = new MimeMessage(Session.getInstance(props));
            mail.setFrom(new InternetAddress(getSetting("from")));
            mail.setRecipients(Message.RecipientType.TO, InternetAddress.parse(getSetting("to")));
            mail.setSubject(ev.getSeverity() + " " + ev.getLoggerName() + ": " + ev.getMessage());
            mail.setText(ev.toString());
            Transport.send(mail);
        } catch (Exception e) {
            // Unchecked, so the dispatcher catches it and prints it to standard error. The other
            // handlers still run.
            throw new IllegalStateException("Cannot mail event: " + e, e);
        }
    }
}
