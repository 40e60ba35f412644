/*
 * Runs a local GreenMail SMTP server and checks that each of the two mail log handlers sends a
 * FATAL event as a message. Each handler gets its own logger name and recipient. The same server
 * is reused for both, so received messages build up across loop passes.
 */
package cat.cis.tuf.server.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.LoggerConfiguration;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Properties;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EMailLogHandlerTest {
    private GreenMail smtp;

    @Before
    public void startSmtp() {
        // Port 0 lets the system pick a free port; the actual port is read back from the running
        // server for the handler settings.
        smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
    }

    @After
    public void stopSmtp() {
        smtp.stop();
    }

    @Test
    public void bothMailHandlersSendTheEventOverSmtp() throws Exception {
        String[] handlers = { EMailLogHandler.class.getName(), InternetEMailLogHandler.class.getName() };
        for (int i = 0; i < handlers.length; i++) {
            // The simple class name is the prefix of the handler's own property keys, for example
            // EMailLogHandler.smtpHost.
            String prefix = handlers[i].substring(handlers[i].lastIndexOf('.') + 1);
            Properties p = new Properties();
            p.setProperty("handlers.FATAL", handlers[i]);
            p.setProperty(prefix + ".smtpHost", "127.0.0.1");
            p.setProperty(prefix + ".smtpPort", String.valueOf(smtp.getSmtp().getPort()));
            p.setProperty(prefix + ".from", "tuf@example.com");
            p.setProperty(prefix + ".to", "ops" + i + "@example.com");
            // Distinct logger names mail0 and mail1 give each handler its own configuration, so
            // the second pass does not reach the first handler.
            EventDispatcher.register(new LoggerConfiguration("mail" + i, p));

            new FatalEvent("mail" + i, 7, "C", "m", "disk full " + i);

            // The server keeps earlier messages, so pass i waits for i + 1 messages in total and
            // then reads index i.
            assertTrue(smtp.waitForIncomingEmail(5000, i + 1));
            MimeMessage m = smtp.getReceivedMessages()[i];
            assertEquals("ops" + i + "@example.com", m.getAllRecipients()[0].toString());
            assertTrue(GreenMailUtil.getBody(m).contains("disk full " + i));
        }
    }
}
