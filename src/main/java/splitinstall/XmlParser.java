/*
 * Declares one parse step that may fail with I/O or XML-pull errors.
 */
package splitinstall;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Xml parser.
 */
public interface XmlParser {

    void parse() throws IOException, XmlPullParserException;
}
