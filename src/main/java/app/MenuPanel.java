/*
 * Runs the options screen: two stacked rows (music toggle and reset score) plus a back button in
 * the lower-right corner, all painted over optionScreenImage. paint highlights the row at
 * selectedIndex or the row under the last pointer position. Key presses move selectedIndex with
 * wrap-around, and pointer releases act on whatever paint last selected. Leaving the screen or
 * choosing reset is done by writing game.screenState. The static musicOn is shared program-wide
 * and flipped here.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuPanel {
   private int screenWidth;
   private int screenHeight;
   private int rowSpacing;
   int selectedIndex = 0;
   private int startY;
   private int optionCount;
   private MenuCanvas game;
   public static boolean musicOn = true;
   private int pointerX;
   private int pointerY;

   public MenuPanel(MenuCanvas game) {
      this.game = game;
      screenWidth = this.game.width;
      screenHeight = this.game.height;
      // Distance from the top of one row to the top of the next. For example, a 40 px tall image
      // gives 60 px steps.
      rowSpacing = 20 + ImageAssets.musicOnSelected.getHeight();
      optionCount = ImageAssets.optionImages.length;
   }

   public final void paint(Graphics graphics) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, screenWidth, screenHeight);
      // Recomputed on every paint because the loop below advances startY row by row. Without this
      // reset, the rows would creep down the screen on each repaint.
      startY = screenHeight / 2 - ImageAssets.musicOnSelected.getHeight();
      graphics.drawImage(ImageAssets.optionScreenImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
      // A press clears the selection and the row under the pointer sets it; a key-chosen row
      // stays.

      for(int index = 0; index < optionCount; ++index) {		  		 

         // The pointer test uses the current row's startY and image size, so only the row whose
         // box holds the pointer matches. Row 0 draws its optionImagesDim image in both branches,
         // so its look follows the music state, not the selection.
         if (selectedIndex == index || this.pointerX > screenWidth / 2 - ImageAssets.optionImages[index].getWidth() / 2 && this.pointerX < screenWidth / 2 + ImageAssets.optionImages[index].getWidth() / 2 && pointerY > startY && pointerY < startY +       ImageAssets.optionImages[index].getHeight()) {
            selectedIndex = index;
            if (index != 0) {
               graphics.drawImage(ImageAssets.optionImages[index], screenWidth / 2 - ImageAssets.optionImages[index].getWidth() / 2, startY, Graphics.TOP | Graphics.LEFT);
            }  else {
               graphics.drawImage(ImageAssets.optionImagesDim[index], screenWidth / 2 - ImageAssets.optionImages[index].getWidth() / 2, startY, Graphics.TOP | Graphics.LEFT);
            }
         } else {
            graphics.drawImage(ImageAssets.optionImagesDim[index], screenWidth / 2 - ImageAssets.optionImages[index].getWidth() / 2, startY, Graphics.TOP | Graphics.LEFT);
         }
         startY += rowSpacing;
      }
      // The back button sits flush with the right edge and topPadding pixels above the bottom. The
      // pressed image shows while the pointer lies inside that box.
      if ( this.pointerX> game.width - ImageAssets.backImage2.getWidth() &&  this.pointerX< game.width &&pointerY> game.height - ImageAssets.backImage2.getHeight() - game.topPadding && pointerY< game.height - game.topPadding ) {
         graphics.drawImage(ImageAssets.backImage, game.width - ImageAssets.backImage2.getWidth(), game.height - ImageAssets.backImage2.getHeight() - game.topPadding, Graphics.TOP | Graphics.LEFT);
      }  else {
         graphics.drawImage(ImageAssets.backImage2, game.width - ImageAssets.backImage2.getWidth(), game.height - ImageAssets.backImage2.getHeight() - game.topPadding, Graphics.TOP | Graphics.LEFT);
      }

   }

   protected final void setPointerPosition(int xPos, int yPos) {
      this.pointerX = xPos;
      pointerY = yPos;
      selectedIndex = -1;
   }

   protected final void handlePointerReleased(int pointerXPosition, int pointerYPosition) {
      pointerX = pointerXPosition;
      pointerY = pointerYPosition;
      // Uses the same back-button box as paint, measured from the sizes captured at construction.
      if (this.pointerX > screenWidth - ImageAssets.backImage2.getWidth() && this.pointerX < screenWidth && pointerY > screenHeight - ImageAssets.backImage2.getHeight() - game.topPadding && pointerY < screenHeight - game.topPadding) {
         System.out.println("----back---");
         game.screenState = game.stateMenu;
         // Clears the main menu's selection so nothing shows as chosen when that screen returns.
         game.selectedIndex = -1;
         game.showScreen(game);
      }

      // Toggles using the selection set by the last paint, so a release only acts on the row that
      // was highlighted, and not when it was on back.
      else this.toggleMusicOption();
      // Pointer is moved off screen and the selection cleared so nothing stays highlighted.
      pointerX = -10;
      pointerY = -10;
      selectedIndex = -1;
   }

   public final void handleKey(int key) {
      // Key codes -1/2 move up and -2/8 move down, wrapping at both ends; -7 goes back and -5/5
      // select.
      if (key ==  -1 || key == Canvas.KEY_NUM2) {
         --selectedIndex;
         // After a pointer release selectedIndex is -1, so up goes to -2 and wraps to optionCount
         // - 1 (row 1 with two rows), while down goes to row 0.
         if (selectedIndex < 0) {
            selectedIndex = optionCount - 1;
         }
      } else if (key ==  -2 || key == Canvas.KEY_NUM8) {
         ++selectedIndex;
         if (selectedIndex > optionCount - 1) {
            selectedIndex = 0;
         }
      } else if (key ==  -7) {
         game.screenState = game.stateMenu;
         game.showScreen(game);
      } else if (key ==  -5 || key == Canvas.KEY_NUM5) {
         this.toggleMusicOption();
      }

   }

   /**
    * Row 0 flips musicOn and swaps both index 0 images so the next paint shows the new state. Row
    * 1 hands control to the alert state. Any other index, including -1 after a press or release,
    * does nothing.
    */
   private void toggleMusicOption() {
      if (selectedIndex == 0) {
         if (!musicOn) {
            ImageAssets.optionImages[0] = ImageAssets.musicOnSelected;
            ImageAssets.optionImagesDim[0] = ImageAssets.musicOnDim;
            musicOn = true;
         } else if (musicOn) {
            ImageAssets.optionImages[0] = ImageAssets.musicOffSelected;
            ImageAssets.optionImagesDim[0] = ImageAssets.musicOffDim;
            musicOn = false;
         }
      } else if (selectedIndex == 1) {
         game.screenState = game.stateAlert;
      }

   }
}
