/*
 * Downloads exchange rates on its own thread, writes each parsed rate through
 * CurrencyDb.updateRate, and reports the number of rates found to the given Handler as the
 * message's what value. Types 1, 3 and 13 read an RSS feed with an XmlPullParser, pairing each
 * item's title (the currency key) with its description (the rate). Every other type reads the
 * response line by line, slicing a code and a value out of lines with a set indentation, and
 * stores any timestamp in timestamps[0]. Network and XML errors report 0, and any other exception
 * reports -1.
 */
package kr.teltevex.unit;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class RateFetcher implements Runnable {
	final int type;
	final String url3;
	final String url1;
	final Handler handler;
	final String defaultUrl;
	final String url4;
	final String url6;
	final String url8;
	/**
	 * One-element array handed in by the creator; the line-based branch writes the parsed
	 * timestamp into element 0.
	 */
	final long[] timestamps;

	@Override
	public final void run() {
		// The looper is quit before Looper.loop() at the end, so the thread ends after the fetch.
		Looper.prepare();
		Handler handler = this.handler;
		int type = this.type;
		// Types 1, 3 and 13 are RSS feeds; the others are read line by line
		if(type == 1 || type == 3 || type == 13) {
			URL url;
			int foundCount = 0;
			HttpURLConnection connection = null;
			try {
				if(type == 3) {
					// Type 3 reads url3, type 13 a fixed feed address, and type 1 url1.
					url = new URL(url3);
				} else if(type == 13) {
					url = new URL("https://www.fx-exchange.com/usd/rss.xml");
				} else {
					url = new URL(url1);
				}
				connection = (HttpURLConnection) (url.openConnection());
				// Only the connect timeout is set; reads use the connection's default.
				connection.setConnectTimeout(10000);
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser parser = factory.newPullParser();
				parser.setInput(connection.getInputStream(), null);
				int eventType = parser.getEventType();
				// Text is collected only while inItem is set, so a channel-level title outside any
				// item is not appended.
				boolean inItem = false;
				boolean inTitle = false;
				boolean inDescription = false;
				String title = "";
				String description = "";
				while(eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
						case XmlPullParser.START_TAG:
							// compareTo returning 0 means an exact, case-sensitive tag-name match.
							if(parser.getName().compareTo("item") == 0) {
								inItem = true;
							} else if(parser.getName().compareTo("title") == 0) {
								inTitle = true;
								title = "";
							} else if(parser.getName().compareTo("description") == 0) {
								inDescription = true;
								description = "";
							}
							break;
						case XmlPullParser.END_TAG:
							if(parser.getName().compareTo("item") == 0) {
								inItem = false;
							} else if(type == 1 && parser.getName().compareTo("title") == 0) {
								// For type 1 the rest of the title after removing "/USD" is the
								// key passed to updateRate.
								title = title.replace("/USD", "");
								inTitle = false;
							} else if(type == 1 && parser.getName().compareTo("description") == 0) {
								if(description.length() > 0) {
									// A description such as "1 United States Dollar = 1,234.56 X"
									// becomes "1234.56 X", and its first space-separated token is
									// parsed.
									description = description.replace("1 United States Dollar = ", "");
									description = description.replace(",", "");
									CurrencyDb.updateRate(title, Double.parseDouble(description.split(" ")[0]));
									foundCount++;
									inDescription = false;
								}
							} else if(type == 3 || type == 13) {
								if(parser.getName().compareTo("title") == 0) {
									if(title.length() > 0) {
										// Types 3 and 13 keep the three characters that end one
										// before the last, so a title ending in "(EUR)" gives
										// "EUR". A title shorter than four characters throws, and
										// that ends the run with -1.
										title = title.substring(title.length() - 4, title.length() - 1);
									}
									inTitle = false;
								} else if(parser.getName().compareTo("description") == 0) {
									if(description.length() > 0) {
										// As for type 1, "1,234.56" yields 1234.56.
										description = description.replace("1 US Dollar = ", "");
										description = description.replace(",", "");
										CurrencyDb.updateRate(title, Double.parseDouble(description.split(" ")[0]));
										foundCount++;
										inDescription = false;
									}
								}
							}
							break;
						case XmlPullParser.TEXT:
							if(inItem && inTitle) title += parser.getText();
							if(inItem && inDescription) description += parser.getText();
							break;
					}
					eventType = parser.next();
				}
				// 0 here means the feed parsed but held no usable rates.
				handler.sendEmptyMessage(foundCount);
			} catch(XmlPullParserException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			} catch(FileNotFoundException | SocketTimeoutException | ConnectException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			} catch(UnknownHostException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			} catch(Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			} finally {
				if(connection != null) connection.disconnect();
			}
		} else {
			int foundCount = 0;
			URL url;
			String line;
			HttpURLConnection uc = null;
			try {
				// Type 2, and any type other than 4, 6 and 8, reads defaultUrl.
				if(type == 2) url = new URL(defaultUrl);
				else if(type != 4) {
					if(type != 6) {
						if(type != 8) url = new URL(defaultUrl);
						else url = new URL(url8);
					} else url = new URL(url6);
				} else url = new URL(url4);
				uc = (HttpURLConnection) (url.openConnection());
				uc.setConnectTimeout(10000);
				BufferedReader br = new BufferedReader(new InputStreamReader(uc.getInputStream()));
				String name = "";
				String value = "";
				while((line = br.readLine()) != null) {
					if(line != null && line.length() > 0) {
						// && binds tighter than ||, so a line matches for type 5 or lower with
						// four spaces and a quote, for type 8 with eight spaces and a quote, or
						// for type 6 with four spaces, a quote and USD.
						if(type <= 5 && line.contains("    \"") || type == 8 && line
								.contains("        \"") || type == 6 && line.contains("    \"USD")) {
							if(type == 2 || type == 4 || type == 8) {
								line = line.trim();
								// A trimmed line "EUR": 0.92, gives name EUR from indexes 1-3 and
								// value 0.92, from index 7; the comma is removed before parsing.
								name = line.substring(1, 4);
								value = line.substring(7, line.length());
							} else if(type == 6) {
								line = line.trim();
								// For type 6, "USDEUR":0.92, gives name EUR from indexes 4-6 and
								// value 0.92, from index 9.
								name = line.substring(4, 7);
								value = line.substring(9, line.length());
							}
							CurrencyDb.updateRate(name, Double.parseDouble(value.replace(",", "")));
							foundCount++;
						} else if(line.contains("timestamp")) {
							// A line "timestamp": 12345, loses its key, spaces and comma, leaving
							// 12345.
							line = line.replace("\"timestamp\":", "");
							line = line.trim().replace(",", "");
							timestamps[0] = Long.parseLong(line);
						}
					}
				}
				handler.sendEmptyMessage(foundCount);
			} catch(FileNotFoundException | SocketTimeoutException | ConnectException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			} catch(UnknownHostException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			} catch(Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			} finally {
				if(uc != null) uc.disconnect();
			}
		}
		// Because quitSafely comes first, loop delivers only messages already due on this thread's
		// queue and then returns.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

	RateFetcher(int type, String url3, String url1, Handler handler, String defaultUrl, String url4, String url6, String url8, long[] timestamps) {
		this.type = type;
		this.url3 = url3;
		this.url1 = url1;
		this.handler = handler;
		this.defaultUrl = defaultUrl;
		this.url4 = url4;
		this.url6 = url6;
		this.url8 = url8;
		this.timestamps = timestamps;
	}
}
