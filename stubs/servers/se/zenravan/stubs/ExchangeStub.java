package se.zenravan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for an Exchange server, on 127.0.0.1: the Exchange Web Services subset the room
 * display speaks (GetFolder, FindItem, CreateItem, UpdateItem, DeleteItem) and autodiscover. It
 * checks basic credentials and keeps each mailbox's calendar items in memory, seeded from its
 * data file (stubs/exchange-data.properties), with times relative to the moment it starts.
 * Start it with: java stubs/servers/se/zenravan/stubs/ExchangeStub.java [data file] [port]
 */
public class ExchangeStub {
    /** One calendar item. Times are epoch seconds. */
    public static class Item {
        public String id;
        public String mailbox;
        public String subject;
        public String location;
        public long start;
        public long end;
        public boolean isPrivate;
    }

    private final HttpServer server;
    private final Properties data = new Properties();
    private final Map<String, Item> items = new LinkedHashMap<>();
    private final int port;

    public ExchangeStub(Path dataFile, int port) throws IOException {
        this.port = port;
        try (InputStream in = new FileInputStream(dataFile.toFile())) {
            data.load(in);
        }
        long now = Instant.now().getEpochSecond() / 60 * 60;
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("meeting.")) {
                String[] f = data.getProperty(key).split("\\|");
                long start = now + Long.parseLong(f[2].trim()) * 60;
                add(f[0].trim(), f[1].trim(), f[4].trim(), start, start + Long.parseLong(f[3].trim()) * 60,
                        f[5].trim().equals("Private"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/EWS/Exchange.asmx", exchange -> answer(exchange, false));
        server.createContext("/autodiscover/autodiscover.xml", exchange -> answer(exchange, true));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Path file = Paths.get(args.length > 0 ? args[0] : "stubs/exchange-data.properties");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8481;
        new ExchangeStub(file, port);
        System.out.println("Exchange stand-in on http://127.0.0.1:" + port + "/EWS/Exchange.asmx with " + file);
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Item add(String mailbox, String subject, String location, long start, long end, boolean isPrivate) {
        Item item = new Item();
        item.id = UUID.randomUUID().toString();
        item.mailbox = mailbox;
        item.subject = subject;
        item.location = location;
        item.start = start;
        item.end = end;
        item.isPrivate = isPrivate;
        items.put(item.id, item);
        return item;
    }

    public synchronized Item remove(String id) {
        return items.remove(id);
    }

    public synchronized List<Item> items() {
        return new ArrayList<>(items.values());
    }

    public synchronized Item find(String subject) {
        for (Item item : items.values()) {
            if (item.subject.equals(subject)) {
                return item;
            }
        }
        return null;
    }

    private boolean authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        String[] pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        return pair.length == 2 && pair[1].equals(data.getProperty("user." + pair[0]));
    }

    private void answer(HttpExchange exchange, boolean autodiscover) throws IOException {
        byte[] request = exchange.getRequestBody().readAllBytes();
        if (!authorized(exchange)) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"exchange\"");
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        String reply;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
            reply = autodiscover ? autodiscover(doc) : soap(doc);
        } catch (Exception e) {
            // An unreadable request gets HTTP 200 and an ErrorSchemaValidation message named
            // GetFolder, whatever the operation. Exchange answers schema failures with a SOAP
            // fault instead.
            reply = soap(message("GetFolder", "ErrorSchemaValidation", "The request could not be read: " + e.getMessage(), ""));
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String autodiscover(Document doc) {
        String mailbox = text(doc.getDocumentElement(), "EMailAddress");
        if (data.getProperty("mailbox." + mailbox) == null) {
            return "<Autodiscover xmlns=\"http://schemas.microsoft.com/exchange/autodiscover/responseschema/2006\"><Response>"
                    + "<Error><ErrorCode>500</ErrorCode><Message>The e-mail address cannot be found.</Message></Error></Response></Autodiscover>";
        }
        return "<Autodiscover xmlns=\"http://schemas.microsoft.com/exchange/autodiscover/responseschema/2006\"><Response "
                + "xmlns=\"http://schemas.microsoft.com/exchange/autodiscover/outlook/responseschema/2006a\"><Account><Protocol>"
                + "<Type>EXCH</Type><EwsUrl>http://127.0.0.1:" + port + "/EWS/Exchange.asmx</EwsUrl></Protocol></Account></Response></Autodiscover>";
    }

    private synchronized String soap(Document doc) {
        Element body = first(doc.getDocumentElement(), "Body");
        Element operation = null;
        for (org.w3c.dom.Node node = body.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                operation = (Element) node;
                break;
            }
        }
        String name = operation.getLocalName();
        Element mailboxElement = first(operation, "EmailAddress");
        String mailbox = mailboxElement == null ? "" : mailboxElement.getTextContent();
        if (mailboxElement != null && data.getProperty("mailbox." + mailbox) == null) {
            return soap(message(name, "ErrorNonExistentMailbox", "No mailbox with this e-mail address.", ""));
        }
        switch (name) {
            case "GetFolder":
                return soap(message(name, null, null, "<m:Folders><t:CalendarFolder><t:FolderId Id=\"calendar-" + mailbox
                        + "\"/></t:CalendarFolder></m:Folders>"));
            case "FindItem": {
                Element view = first(operation, "CalendarView");
                long from = Instant.parse(view.getAttribute("StartDate")).getEpochSecond();
                long to = Instant.parse(view.getAttribute("EndDate")).getEpochSecond();
                StringBuilder found = new StringBuilder();
                for (Item item : items.values()) {
                    if (item.mailbox.equals(mailbox) && item.start < to && item.end > from) {
                        found.append(xml(item));
                    }
                }
                return soap(message(name, null, null, "<m:RootFolder><t:Items>" + found + "</t:Items></m:RootFolder>"));
            }
            case "CreateItem": {
                Element given = first(operation, "CalendarItem");
                Item item = add(mailbox, text(given, "Subject"), text(given, "Location"),
                        Instant.parse(text(given, "Start")).getEpochSecond(), Instant.parse(text(given, "End")).getEpochSecond(), false);
                // The change key is always 1 here, while Exchange issues a new one each time an
                // item changes.
                return soap(message(name, null, null, "<m:Items><t:CalendarItem><t:ItemId Id=\"" + item.id
                        + "\" ChangeKey=\"1\"/></t:CalendarItem></m:Items>"));
            }
            case "UpdateItem": {
                Item item = items.get(first(operation, "ItemId").getAttribute("Id"));
                if (item == null) {
                    return soap(message(name, "ErrorItemNotFound", "The item does not exist.", ""));
                }
                // Only a new End is applied. Exchange applies every field update the request
                // carries, such as a new start or subject.
                Element end = first(operation, "End");
                if (end != null) {
                    item.end = Instant.parse(end.getTextContent()).getEpochSecond();
                }
                return soap(message(name, null, null, "<m:Items>" + xml(item) + "</m:Items>"));
            }
            case "DeleteItem":
                if (remove(first(operation, "ItemId").getAttribute("Id")) == null) {
                    return soap(message(name, "ErrorItemNotFound", "The item does not exist.", ""));
                }
                return soap(message(name, null, null, ""));
            default:
                return soap(message(name, "ErrorInvalidRequest", "This stand-in does not serve " + name + ".", ""));
        }
    }

    private static String xml(Item item) {
        return "<t:CalendarItem><t:ItemId Id=\"" + item.id + "\" ChangeKey=\"1\"/><t:Subject>" + escape(item.subject)
                + "</t:Subject><t:Sensitivity>" + (item.isPrivate ? "Private" : "Normal") + "</t:Sensitivity><t:Start>"
                + Instant.ofEpochSecond(item.start) + "</t:Start><t:End>" + Instant.ofEpochSecond(item.end)
                + "</t:End><t:Location>" + escape(item.location) + "</t:Location></t:CalendarItem>";
    }

    private static String message(String operation, String errorCode, String errorText, String content) {
        String tag = "m:" + operation + "ResponseMessage";
        if (errorCode == null) {
            return "<m:" + operation + "Response><m:ResponseMessages><" + tag + " ResponseClass=\"Success\">"
                    + "<m:ResponseCode>NoError</m:ResponseCode>" + content + "</" + tag + "></m:ResponseMessages></m:"
                    + operation + "Response>";
        }
        return "<m:" + operation + "Response><m:ResponseMessages><" + tag + " ResponseClass=\"Error\"><m:MessageText>"
                + escape(errorText) + "</m:MessageText><m:ResponseCode>" + errorCode + "</m:ResponseCode></" + tag
                + "></m:ResponseMessages></m:" + operation + "Response>";
    }

    private static String soap(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "xmlns:m=\"http://schemas.microsoft.com/exchange/services/2006/messages\" "
                + "xmlns:t=\"http://schemas.microsoft.com/exchange/services/2006/types\"><s:Body>" + body + "</s:Body></s:Envelope>";
    }

    private static Element first(Element in, String localName) {
        NodeList found = in.getElementsByTagNameNS("*", localName);
        return found.getLength() == 0 ? null : (Element) found.item(0);
    }

    private static String text(Element in, String localName) {
        Element found = first(in, localName);
        return found == null ? "" : found.getTextContent();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
