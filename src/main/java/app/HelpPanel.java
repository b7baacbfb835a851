package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Lays out and draws wrapped help text under a fixed header, offset down by
 * HelpCanvas.topInset, with a scroll bar on the right.
 */
final class HelpPanel {
   
  
    /**
     * Draws the scrollable text content, header,
     * and scroll bar.
     */
    public void paint(Graphics g) {

        // Fill full screen with black background
        g.setColor(0x000000);
        // The fill starts at topInset, so the band above it is left to the caller's own
        // background and banner.
        g.fillRect(0, HelpCanvas.topInset, width, height);

        // Set current font
        g.setFont(font);

        // Set white color for the header box
        g.setColor(255, 255, 255);

        // Draw header background box
        g.fillRect(0, HelpCanvas.topInset, width, headerHeight);

        // Draw heading text
        g.setColor(0x000000);
        // Centres "Help" in the header box; the vertical term is shifted by topInset because
        // the header sits below that band.
        g.drawString("Help", width / 2 - font.stringWidth("Help") / 2,
                headerHeight / 2 - font.getHeight() / 2 + HelpCanvas.topInset,
                Graphics.LEFT | Graphics.TOP);
  
        // Set clipping area for scrollable text region
      
        g.setClip(0, headerHeight + HelpCanvas.topInset, width, height - headerHeight - HelpCanvas.topInset);
        
        // Set text color to white
        g.setColor(255, 255, 255);

        // Set font
        g.setFont(font);

        // Draw scrollable text lines
        int i;

        // lines stays null if wrapping threw in the constructor, and then no text is drawn.
        if (lines != null)

        for ( i = 0; i < lines.length; i++) {

            // Draw each line with spacing and scroll offset
            g.drawString(

                    lines[i],

                    0,

                    HelpCanvas.topInset+headerHeight + (i * (font.getHeight() + lineSpacing) - scrollOffset),

                    Graphics.TOP | Graphics.LEFT

            );

        }

        // Reset clip to full screen
        g.setClip(0, 0, width, height);

        // Set scroll bar color
        g.setColor(barColor);

        // Draw scroll bar at right side
      
      g.fillRect(textWidth + 10, barY + headerHeight+HelpCanvas.topInset+15,
                    barWidth, barHeight-10-HelpCanvas.topInset);

       
        // Shift graphics translation back by the text margin
        g.translate(-(lineHeight + margin), -(lineHeight + margin));
    }

  
    // Scrollbar variables
    private int barWidth = 4;

    /**
     * Computed once in the constructor as min(viewHeight, viewHeight squared / contentHeight), so
     * a short text gets a bar as tall as the view.
     */
    private int barHeight = 0;

    /**
     * Static, so every panel shares one bar position; the constructor resets it to 0.
     */
    public static int barY = 0;

    /**
     * 0xFF as an RGB value is pure blue.
     */
    private int barColor = 0xFF;

    private int lineHeight = 1;
    // Font used to show text
    private Font font;
    // Margin around text area
    private int margin = 1;
    // Spacing between two text lines
    private int lineSpacing = 2;
    // Screen touch Y position
    private int pointerY;
    // Width and height of paint area
    private int width = 0, height = 0;
    // Current vertical scroll position
    public static int scrollOffset = 0;
    // Width available for text
    private int textWidth = 0;

    // Height of visible text area
    private int viewHeight = 0;

    // Total height of all text
    private int contentHeight = 0;

    // Wrapped text lines
    private String[] lines = null;

    // Header height for Help view
    private int headerHeight = 30;
  

   /**
 * Constructor to initialize help screen data.
 *

 * This method prepares the help text layout for rendering.
 * It calculates font size, line wrapping, scroll area, and
 * scroll bar properties based on the screen dimensions.
 */
    public HelpPanel(String text, int w, int h) {

        // Store screen width and height
        width = w;
        // textWidth and viewHeight below are derived from these, so the layout is fixed at
        // construction and does not follow later size changes.
        height = h;

      

        // Load monospace font
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

        // Get text line height
        lineHeight = font.getHeight();

        // Calculate width available for text
        textWidth = width - (2 * lineHeight) - (2 * margin) - barWidth-30;

        // Calculate visible text area height
        viewHeight = height - (2 * lineHeight) - (2 * margin);

        // If wrapText throws, lines stays null and contentHeight is set to viewHeight in the catch
        // below, so a later scroll stays at 0.
        try {

            // Wrap text into screen width lines
            lines = wrapText(text, font, textWidth);

            // Calculate total text height
            contentHeight = (lines.length * (lineSpacing + font.getHeight()))+HelpCanvas.topInset;
            
            // Calculate scroll bar height
            barHeight = Math.min(viewHeight, viewHeight * viewHeight / contentHeight);
		
            // Both scroll values are static, so creating a new panel also resets the position
            // shared with any older one.
            barY = 0;
            scrollOffset = 0;
            

        } catch (Exception exe) {

            System.out.println("Exception in SetText = " + exe);
            contentHeight = viewHeight;

        }

    }

     /**
 * Scrolls the help content by a given amount.
 *
 * This method updates the scroll offset and ensures it stays
 * within the valid scrollable range (top to bottom).
 * It also synchronizes the scrollbar position accordingly.
 *
 * @param dy Amount to scroll (positive to scroll down, negative to scroll up)
 */
    private void scroll(int dy) {

        // Increase or decrease scroll position
        scrollOffset += dy;

        // Prevent scrolling above top
        if (scrollOffset < 0)
            scrollOffset = 0;

        // Prevent scrolling below bottom
        else if (scrollOffset > contentHeight - viewHeight) {

            // Set scroll offset to maximum value
            scrollOffset = Math.max(0, contentHeight - viewHeight);

        }

        // Update scroll bar Y position
		barY = (viewHeight * scrollOffset / contentHeight);

    }

 
  /**
 * Wraps a long text string into multiple display lines
 * based on the available screen width.
 *
 * This method ensures text does not overflow the screen
 * by breaking words and lines accordingly.
 * It also handles line breaks using a special character ('>').
 *
 * @param text Input text to wrap
 * @param f Font used for measurement
 * @param w Available display width
 * @return Array of formatted text lines
 */
    private static String[] wrapText(String text, Font f, int w) {
        // Splits on spaces only; a word wider than w is never broken and overflows its line.
        Vector vecText = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
       int end;
       // A text with no space is treated as a single word spanning the whole string.
       if (( end = text.indexOf(' ')) == -1)
			end = text.length();
		
        int lineWidth = 0;
        int spaceWidth = f.stringWidth(" ");
      
        // Never -1 here, since end is always replaced by text.length(); the loop only ends at the
        // break below.
        while (end != -1) {

            String word = text.substring(start, end);
            int wordWidth = f.stringWidth(word);
			// A lone ">" token, as produced by " > " in the help text, ends the current line and
			// starts a new one.
			if (word.equals(">")){
                                word = text.substring(start+1, end);
				// Forced line break
				vecText.addElement(line.toString());
				line.delete(0, line.length());
				line.setLength(0);
				lineWidth = 0;
				}				
            // wordWidth was measured on the ">" token itself, so after a forced break the new line
            // starts with that width already counted.
            lineWidth += wordWidth;
            if ((line.length()) > 0)
        	lineWidth = lineWidth + spaceWidth;
            // A non-empty line is flushed once adding the word would pass w; the word then starts
            // the next line.
            if ((line.length()) > 0 && lineWidth > w) {

                vecText.addElement(line.toString());
                line.setLength(0);
                line.append(word);

                lineWidth = wordWidth;
            } else {
                if ((line.length()) > 0)
				line.append(' ');
				line.append(word);

            }
            // Stops once the last word, which ends at text.length(), has been handled.
            if (end == text.length())
				break;

            // Consecutive spaces give empty words, and each one still adds a separator space to
            // the line.
            start = end + 1;
                if (( end = text.indexOf(' ', start)) == -1)
                    			end = text.length();
		
        }

        // Adds the trailing partial line; an empty input yields a single empty string, since "" is
        // appended as a word.
        if (line.length() > 0) {

            vecText.addElement(line.toString());

        }

        String[] result = new String[vecText.size()];

        vecText.copyInto(result);

        return result;
	}
	
  
  /**
 * Handles pointer (touch) dragging event for scrolling.
 *
 * This method updates the scroll position based on the drag direction.
 * If the user drags upward (current Y < previous Y), content scrolls down.
 * If dragged downward, content scrolls up.
 *
 * @param x X-coordinate of pointer (unused)
 * @param y Current Y-coordinate of pointer
 */

    public void onDrag(int x, int y) {
        // Only the direction counts: each drag event scrolls by a fixed 12 pixels, whatever the
        // distance moved.
        if (pointerY > y) {

            // Scroll down
            scroll(12);

        } else {

            // Scroll up
            
            scroll( -12);
        }
    }

    /**
 * Stores the last pointer Y position.
 *
 * This is used to calculate drag direction and scrolling behavior.
 *
 * @param x X-coordinate of pointer (unused)
 * @param y Y-coordinate of pointer
 */
    public void setPointerY(int x, int y) {

        // Set on press only; onDrag compares against this value, and it is not updated while
        // dragging.
        pointerY = y;

    }
    
 /**
  * Only -2 and -1 scroll; HelpCanvas handles any other key, such as -7 for back.
  */
 protected void onKey(int keyCode) {
		switch (keyCode) {
		// Same 12-pixel step as a drag, clamped by scroll().
		case -2:// down key

			scroll(12);

			break;

		case  -1:// up key

			scroll( -12);

			break;

		default:

			;

		}

 }

 
       
}
