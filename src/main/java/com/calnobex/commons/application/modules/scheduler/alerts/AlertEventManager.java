package com.calnobex.commons.application.modules.scheduler.alerts;

import com.calnobex.commons.model.scheduler.alerts.entity.emails.AlertEmailSetting;
import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.commons.util.UnicodeURL;

import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mails the alerts of a scheduled task to the task's alert addresses: one message per run, the project's address
 * as its subject and each event's type and text in its body. The mail server is a setting: the system properties
 * {@value #SMTP_HOST_PROPERTY}, {@value #SMTP_PORT_PROPERTY} and {@value #FROM_PROPERTY}; with no server set the
 * alerts are only logged.
 */
public class AlertEventManager {
    public static final String SMTP_HOST_PROPERTY = "alerts.smtp.host";
    public static final String SMTP_PORT_PROPERTY = "alerts.smtp.port";
    public static final String FROM_PROPERTY = "alerts.from";

    private static final Logger logger = LoggerFactory.getLogger(AlertEventManager.class);

    public void acceptEvents(List<AlertEvent<?>> events, AlertEmailSetting emailSetting, UnicodeURL projectUrl) {
        StringBuilder body = new StringBuilder();
        for (AlertEvent<?> event : events) {
            body.append(event.getType()).append('\n').append(event).append('\n');
        }
        String host = System.getProperty(SMTP_HOST_PROPERTY);
        if (host == null || emailSetting.getEmails().isEmpty()) {
            logger.info("{}\n{}", projectUrl, body);
            return;
        }
        Properties properties = new Properties();
        properties.put("mail.smtp.host", host);
        properties.put("mail.smtp.port", System.getProperty(SMTP_PORT_PROPERTY, "25"));
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(properties));
            message.setFrom(new InternetAddress(System.getProperty(FROM_PROPERTY, "alerts@localhost")));
            for (String email : emailSetting.getEmails()) {
                message.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
            }
            message.setSubject(projectUrl.toUnicodeString(), "UTF-8");
            message.setText(body.toString(), "UTF-8");
            Transport.send(message);
        } catch (MessagingException e) {
            logger.error("", e);
        }
    }
}
