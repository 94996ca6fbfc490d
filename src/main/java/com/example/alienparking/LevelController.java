/*
 * Loads every level definition from the packaged XML asset. getLevelBaseList opens the asset,
 * streams it through a SAX parser into a new LevelHandler and returns the list that handler built,
 * so each call parses the file afresh.
 */
package com.example.alienparking;

import android.content.Context;

import com.example.alienparking.parsing.LevelBase;
import com.example.alienparking.parsing.LevelHandler;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the levels from the level.xml asset. The parser is namespace aware, since LevelHandler
 * matches element names on localName.
 */
public class LevelController {
	private static final String LEVEL_FILE = "level.xml";

	private final Context context;

	public LevelController(Context context) {
		this.context = context;
	}

	public ArrayList<LevelBase> getLevelBaseList() {
		try (InputStream in = context.getAssets().open(LEVEL_FILE)) {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			LevelHandler handler = new LevelHandler();
			factory.newSAXParser().parse(in, handler);
			return handler.getLevelBaseList();
		} catch (Exception e) {
			// A missing asset, an I/O error and malformed XML all come out as one unchecked
			// exception carrying the cause; the try block has already closed the stream.
			throw new IllegalStateException("Cannot read " + LEVEL_FILE, e);
		}
	}
}
