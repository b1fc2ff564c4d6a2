package com.cyvotia.app160664.feed;

import com.cyvotia.app160664.feed.components.Feed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * A base class for various reader implementations.  Can read
 * generic XML before even things like JSON parsing.
 * 
 *
 */
public abstract class FeedReader {

	/*
	 * Read a URL
	 * 
	 * @param urlString
	 * @return
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public abstract Feed read(String urlString) throws ParserConfigurationException, SAXException, IOException, URISyntaxException;
	
	/*
	 * Read a url.
	 * @param source
	 * @return
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public abstract Feed read(URI source) throws ParserConfigurationException, SAXException, IOException;
	
	/*
	 * Read a stream.
	 * @param source
	 * @return
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public abstract Feed read(InputStream source) throws ParserConfigurationException, SAXException, IOException;
}
