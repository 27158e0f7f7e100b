import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Writes values/public.xml, which pins each resource that the given res folders define to the
 * number that the app's id classes (Layout, ResourceIds, ...) give it, so that aapt's R and the
 * numbers compiled into the code agree. Run by the build: java PublicXml.java OUT IDS_DIR RES...
 */
public class PublicXml {
    static final Map<Integer, String> TYPES = Map.of(0x03, "layout", 0x04, "anim", 0x06, "raw",
            0x07, "string", 0x08, "array", 0x09, "bool", 0x0b, "dimen", 0x0c, "id", 0x0d, "integer",
            0x0f, "menu");
    static final List<String> CLASSES = List.of("Layout", "ResourceIds", "ResourceIds2", "DimenIds",
            "ArrayResources", "AnimResources", "IntegerIds", "MenuIds", "FeatureFlagIds");
    static final Pattern FIELD = Pattern.compile("\\b(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
    static final Pattern VALUE = Pattern.compile("<([\\w-]+)\\s[^>]*?\\bname=\"([^\"]+)\"[^>]*>");
    static final Pattern TYPE = Pattern.compile("\\btype=\"(\\w+)\"");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

    public static void main(String[] args) throws IOException {
        Map<String, String> defined = new TreeMap<>();
        for (int i = 2; i < args.length; i++) {
            try (Stream<Path> files = Files.walk(Path.of(args[i]))) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    define(file, defined);
                }
            }
        }
        Map<Long, String> pins = new TreeMap<>();
        for (String cls : CLASSES) {
            Matcher m = FIELD.matcher(Files.readString(Path.of(args[1], cls + ".java")));
            while (m.find()) {
                long id = Long.decode(m.group(2));
                String type = TYPES.get((int) (id >> 16) & 0xff);
                if ((id >> 24) == 0x7f && type != null && defined.containsKey(type + "/" + m.group(1))) {
                    // aapt counts an id as defined only where values define it, not at @+id
                    pins.put(id, (type.equals("id") ? "  <item type=\"id\" name=\"" + m.group(1) + "\"/>\n" : "")
                            + "  <public type=\"" + type + "\" name=\"" + defined.get(type + "/" + m.group(1))
                            + "\" id=\"0x" + Long.toHexString(id) + "\"/>\n");
                }
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        pins.values().forEach(xml::append);
        Path out = Path.of(args[0]);
        Files.createDirectories(out.getParent());
        Files.writeString(out, xml.append("</resources>\n"));
    }

    /**
     * Adds the type/name of each resource that a file of a res folder defines, keyed as R spells
     * it (a '.' in a name becomes '_'), to the name itself.
     */
    static void define(Path file, Map<String, String> defined) throws IOException {
        String dir = file.getParent().getFileName().toString().split("-")[0];
        String text = file.toString().endsWith(".xml") ? Files.readString(file) : "";
        if (!dir.equals("values")) {
            String name = file.getFileName().toString().replaceFirst("\\..*", "");
            defined.put(dir + "/" + name, name);
        } else {
            Matcher m = VALUE.matcher(text);
            while (m.find()) {
                Matcher type = TYPE.matcher(m.group());
                String tag = m.group(1);
                if (tag.equals("item") && type.find()) {
                    tag = type.group(1);
                } else if (tag.endsWith("array")) {
                    tag = "array";
                } else if (tag.equals("enum") || tag.equals("flag")) {
                    tag = "id";
                }
                defined.put(tag + "/" + m.group(2).replace('.', '_'), m.group(2));
            }
        }
        Matcher ids = NEW_ID.matcher(text);
        while (ids.find()) {
            defined.put("id/" + ids.group(1), ids.group(1));
        }
    }
}
