/*
 * Builds a list of LevelBase objects from SAX parse events. startDocument resets the text buffer
 * and the list, startElement opens a new LevelBase at each level element and reads its id
 * attribute, characters gathers text, and endElement parses the buffered text into the matching
 * field and appends the level on its closing tag. One buffer is shared by all elements and cleared
 * after every end tag. Names are matched on localName, which some SAX parsers leave empty when
 * namespace processing is off.
 */
package com.example.alienparking.parsing;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//Handler를 사용하여 파싱하기 위한 클래스
public class LevelHandler extends DefaultHandler {
	/**
	 * Created in startDocument, so that callback must run before any other.
	 */
	StringBuilder builder;
	ArrayList<LevelBase> levelBaseList;
	/**
	 * Field elements must sit inside a level element, since each one writes to this object.
	 */
	LevelBase currentLevelBase;
	static final String GUESTKIND = "guestkind"; // 손님종류
	static final String ROW = "row";
	static final String MISSIONGUESTCOUNT = "missionguestcount";
	static final String ISENABLEFRIDGE = "isenablefridge";
	static final String ISENABLEWASHINGTOOL = "isenablewashingtool";
	static final String SPEEDACTOR = "speedactor";
	static final String WASHINGTIME = "washingtime";
	static final String MAKINGICECREAMTIME = "makingicecreamtime";
	static final String LEVEL = "level";
	static final String ID = "id";

	public ArrayList<LevelBase> getLevelBaseList() {
		return levelBaseList;
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Appends rather than assigns because SAX may deliver one element's text in several
		// chunks.
		builder.append(ch, start, length);

	}

	public void startDocument() throws SAXException {
		super.startDocument();
		builder = new StringBuilder();
		levelBaseList = new ArrayList<LevelBase>();

	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equals(LEVEL)) { // level 요소의 id 값 파싱
			currentLevelBase = new LevelBase();
			// A missing id attribute or a non-numeric value throws here.
			currentLevelBase.setId(Integer.parseInt(attributes.getValue(ID).trim()));

		}

	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals(GUESTKIND)) {

			// For example, <guestkind> 3 </guestkind> buffers " 3 ", which is trimmed and parsed
			// to 3.
			this.currentLevelBase.setGuestKind(Integer.parseInt(this.builder
					.toString().trim()));

		} else if (localName.equals(ROW)) {
			this.currentLevelBase.setRow(Integer.parseInt(this.builder
					.toString().trim()));
		} else if (localName.equals(MISSIONGUESTCOUNT)) {
			this.currentLevelBase.setMissionguestcount(Integer
					.parseInt(this.builder.toString().trim()));
		} else if (localName.equals(ISENABLEFRIDGE)) {
			// parseBoolean gives true only for "true" in any case; any other text, including
			// empty, gives false rather than throwing.
			this.currentLevelBase.setEnableFridge(Boolean.parseBoolean(builder
					.toString().trim()));
		} else if (localName.equals(ISENABLEWASHINGTOOL)) {
			this.currentLevelBase.setEnableWashingTool(Boolean
					.parseBoolean(this.builder.toString().trim()));
		} else if (localName.equals(SPEEDACTOR)) {
			this.currentLevelBase.setSpeedActor(Float.parseFloat(this.builder
					.toString().trim()));
		} else if (localName.equals(WASHINGTIME)) {
			this.currentLevelBase.setWashingTime(Float.parseFloat(this.builder
					.toString().trim()));
		} else if (localName.equals(MAKINGICECREAMTIME)) {
			this.currentLevelBase.setMakeIceCreamTime(Float
					.parseFloat(this.builder.toString().trim()));
		}
		// A separate if rather than else-if; a new object is made per level, so each list entry is
		// distinct.
		if (localName.equals(LEVEL)) {
			this.levelBaseList.add(this.currentLevelBase);

		}
		// Clearing after every end tag, known or not, keeps text from earlier elements out of the
		// next value.
		builder.setLength(0);

	}

}
