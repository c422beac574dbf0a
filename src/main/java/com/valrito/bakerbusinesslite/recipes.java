/*
 * Draws a recipe-book screen listing the recipes the kitchen does not yet know for the chosen book
 * level. It also handles taps that page through that list, buy the shown recipe, or pick a book
 * level. getCanvas rebuilds unknownRecipes and RKnown from internalData.Recipes on every draw, so
 * passTouch acts on the list from the last draw; before the first draw RKnown is 0 and buying or
 * paging does nothing. A purchase takes the cost through mainControl.takemoney and passes the name
 * to kitchen.addRecipe, which drops it from the next rebuilt list. A bottom strip shows money,
 * bakery level and an experience bar.
 */
package com.valrito.bakerbusinesslite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class recipes {

	/**
	 * One Paint is reused for every draw; each text or shape sets its own size and colour first,
	 * and later draws inherit whatever was set last.
	 */
	private Paint paint = new Paint();
	int width, height;
	private RectF BGRect;
	private RectF LarrowRecipe;
	private RectF RarrowRecipe;
	private RectF buyRecipe;
	/**
	 * Ten tap areas for book levels 1 to 10, two per row: even indexes in the left column, odd in
	 * the right.
	 */
	private RectF[] Books = new RectF[10];
	private Bitmap BG;
	
	/**
	 * Index into unknownRecipes of the recipe on show; it is only meaningful below RKnown.
	 */
	private int countRecipe = 0;
	
	/**
	 * Number of entries filled in unknownRecipes by the last getCanvas call; passTouch uses it as
	 * the bound for paging and wrapping.
	 */
	private int RKnown = 0;
	/**
	 * Book level whose recipes are listed; it starts at 1 and only a tap on an unlocked book
	 * changes it.
	 */
	private int ReadingLevel = 1;
	/**
	 * Sized to hold every recipe so the fill in getCanvas cannot overflow; entries at RKnown and
	 * beyond are left over from earlier draws.
	 */
	private String[] unknownRecipes = new String[internalData.Recipes.length];
	
	public recipes(int W, int H) {
		width = W;
		height = H;
		BGRect = new RectF(0, 0, width, height);

		LarrowRecipe = new RectF(Scale.x(182),Scale.y(125),Scale.x(217),Scale.y(160));
		RarrowRecipe = new RectF(Scale.x(380),Scale.y(125),Scale.x(415),Scale.y(160));
		buyRecipe = new RectF(Scale.x(425),Scale.y(205),Scale.x(480),Scale.y(255));
		
		// x steps by 2 so each pass fills one row, and the row offset x*Scale.y(27) puts rows
		// Scale.y(54) apart, e.g. the third row (x = 4) starts at Scale.y(10)+4*Scale.y(27).
		for (int x = 0; x < 10; x+=2) {
			Books[x] = new RectF(Scale.x(5),Scale.y(10)+(x*Scale.y(27)),Scale.x(82),Scale.y(55)+(x*Scale.y(27)));
			Books[x+1] = new RectF(Scale.x(82),Scale.y(10)+(x*Scale.y(27)),Scale.x(160),Scale.y(55)+(x*Scale.y(27)));
		}
		BG = BitmapFactory.decodeResource(mainCanvas.getCurrentContext().getResources(), R.drawable.recipes03);
	}
	
	public void passTouch(float X, float Y) {
		if (buyRecipe.contains(X,Y)) {
			if (RKnown > 0) {
				// Cost strings hold dollars and cents such as "4.50" and are compared as a double
				// against the player's total funds.
				if (mainControl.getTotalMoney() >= Double.parseDouble(internalData.getRecipeCost(unknownRecipes[countRecipe]))) {
					sound.playBuy();
					mainCanvas.displayToast("Bought '" + unknownRecipes[countRecipe] + " Recipe' for $" + internalData.getRecipeCost(unknownRecipes[countRecipe]));
					// Splitting "4.50" at the dot gives 4 dollars and 50 cents for takemoney.
					String[] money = internalData.getRecipeCost(unknownRecipes[countRecipe]).split("\\.");
					mainControl.takemoney(Integer.parseInt(money[0]), Integer.parseInt(money[1]));
					kitchen.addRecipe(unknownRecipes[countRecipe]);
					// Step back one place, wrapping to the end of the list that the next draw
					// builds without the bought recipe.
					if (RKnown != 0) {
						countRecipe--;
						if (countRecipe < 0) {
							countRecipe = Math.max(RKnown - 2, 0);
						}
					}
				} else {
					mainCanvas.displayToast("You do not have enough money for that!");
				}
			}
		} else if (LarrowRecipe.contains(X,Y)) {
			if (RKnown != 0) {
				countRecipe--;
				if (countRecipe < 0) {
					// Wraps from the first recipe to the last, e.g. with 3 listed, index 0 goes to
					// 2.
					countRecipe = RKnown - 1;
				}
			}
		} else if (RarrowRecipe.contains(X,Y)) {
			if (RKnown != 0) {
				countRecipe++;
				// Wraps from the last recipe back to the first.
				if (countRecipe >= RKnown) {
					countRecipe = 0;					
				}
			}
		} else {
			// Only the first book hit counts; a book above the bakery level ends the search
			// without changing anything.
			for (int x = 0; x < 10; x++) {
				if (Books[x].contains(X,Y)) {
					if (mainControl.getLevel() >= x+1) {
						ReadingLevel = x+1;
						// The new level's list starts at its first recipe; RKnown is recounted on
						// the next draw.
						countRecipe = 0;
						RKnown--;
					}
					break;
				}
			}
		}
	}
	
	public Canvas getCanvas(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		
		/* Draw Background Image */
		canvas.drawBitmap(BG, null, BGRect, null);
		
		// The list is rebuilt each frame so that recipes bought here or learned elsewhere drop out
		// at once.
		RKnown = 0;
		
		for (int x = 0; x < internalData.Recipes.length; x++) {
			if (kitchen.findRecipe(internalData.Recipes[x][0][0]) == false) {
				// Column 4 of a recipe's first row holds its book level as text, so the level is
				// compared as a string.
				if (internalData.Recipes[x][0][4].equals(Integer.toString(ReadingLevel))) {
					unknownRecipes[RKnown] = internalData.Recipes[x][0][0];
					RKnown++;
				}
			}
			
		}
		if (RKnown <= 0) {
			paint.setTextSize(Scale.font(15));
				paint.setColor(Color.argb(255, 150, 150, 150));
				canvas.drawText("No Recipes Available" ,Scale.x(232), Scale.y(50), paint);
		} else {
			paint.setTextSize(Scale.font(10));
				paint.setColor(Color.argb(255, 0, 0, 0));
			// Shows a one-based position, e.g. countRecipe 0 of 3 reads "1 / 3".
			canvas.drawText((countRecipe+1) + " / " + RKnown ,Scale.x(380), Scale.y(267), paint);
				
			paint.setTextSize(Scale.font(14));
			canvas.drawText(unknownRecipes[countRecipe] + " ( $" + internalData.getIconValue(unknownRecipes[countRecipe]) + " x" + internalData.getRecipeQuantity(unknownRecipes[countRecipe]) + " )",Scale.x(185), Scale.y(15), paint);
				paint.setTextSize(Scale.font(11));
				canvas.drawText("Duration: " + kitchen.getTimeRemaining(internalData.getRecipeDuration(unknownRecipes[countRecipe]), false),Scale.x(205), Scale.y(30), paint);
				paint.setColor(Color.argb(255, 0, 64, 0));
				canvas.drawText("$" + internalData.getRecipeCost(unknownRecipes[countRecipe]), buyRecipe.left, buyRecipe.bottom+Scale.y(12), paint);
				String[][] mats = internalData.getRecipeMats(unknownRecipes[countRecipe]);
				
				for (int x = 0; x < mats.length; x++) {
					// Green when the inventory already holds enough of the material, red
					// otherwise.
					if (inventory.findSum(mats[x][0]) >= Integer.parseInt(mats[x][1])) {
						paint.setColor(Color.argb(255, 0, 128, 0));
					} else {
						paint.setColor(Color.argb(255, 128, 0, 0));
					}
					// Draws one icon per required unit, each shifted 5 scaled units right and down
					// so they stack; each material's stack sits 25 units right of the one before.
					for (int y = 0; y < Integer.parseInt(mats[x][1]); y++) {
						canvas.drawBitmap(internalData.getIcon(mats[x][0]), null,new RectF(Scale.x(225)+(x*Scale.x(25))+(y*Scale.x(5)), Scale.y(160)+(y*Scale.y(5)+x*Scale.y(2)), Scale.x(260)+(x*Scale.x(25))+(y*Scale.x(5)), Scale.y(200)+(y*Scale.y(5)+x*Scale.y(2))), null);
					}
					canvas.drawText(mats[x][1] + "x " + mats[x][0],Scale.x(235), Scale.y(62)+x*Scale.y(16), paint);					
				}
			}
		paint.setTextSize(Scale.font(10));
			for (int x = 0; x < 10; x++) {
				// The grey bar under each book carries "Level n" in green when unlocked and
				// "Locked" in red otherwise.
				paint.setColor(Color.argb(255, 200, 200, 200));
				canvas.drawRect(new RectF(Books[x].left,Books[x].bottom-Scale.y(3),Books[x].right,Books[x].bottom+Scale.y(7)), paint);
				if (x+1 <= mainControl.getLevel()) {
					paint.setColor(Color.argb(255, 0, 150, 0));
					canvas.drawText("Level " + (x+1), Books[x].left+Scale.x(5), Books[x].bottom+Scale.y(5), paint);
				} else {
					paint.setColor(Color.argb(255, 150, 0, 0));
					canvas.drawText("Locked", Books[x].left+Scale.x(5), Books[x].bottom+Scale.y(5), paint);					
				}
			}
			paint.setTextSize(Scale.font(11));
				// Drawn in the colour left over from the tenth book label.
				canvas.drawText("Book Level", Scale.x(427), Scale.y(15), paint);
			paint.setTextSize(Scale.font(20));
				canvas.drawText(ReadingLevel + "", Scale.x(445), Scale.y(40), paint);

		/* Draw Information */
		paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(255, 0, 25, 75));
		canvas.drawRect(new RectF(0,Scale.y(280),width,height), paint);
			paint.setColor(Color.argb(255, 80, 175, 0));
			paint.setAntiAlias(true);
			paint.setTextSize(Scale.font(20));
		// Right-aligns the money by allowing about 10 scaled units per character, plus one for the
		// dollar sign.
		canvas.drawText("$" + mainControl.getMoney(), width-Scale.x(10)-((mainControl.getMoney().length()+1)*Scale.x(10)),Scale.y(310),paint);
			paint.setColor(Color.argb(255, 200, 200, 200));
		canvas.drawText("Bakery Level " + mainControl.getLevel(), Scale.x(10), Scale.y(310), paint);
			paint.setTextSize(Scale.font(14));
			paint.setColor(Color.argb(255, 0, 75, 225));
		String exp = mainControl.getExp() + "/" + mainControl.getExpMax();
		canvas.drawText(exp, (width/2)-(exp.length()*Scale.x(5)), Scale.y(305), paint);
		// Truncated to an int, e.g. 30 of 120 experience gives 25.
		int expPercent = (int) (((float)mainControl.getExp()/mainControl.getExpMax())*100);
			paint.setColor(Color.argb(255, 0, 50, 150));
		canvas.drawRect(new RectF(0,Scale.y(280),width,Scale.y(287)),paint);
			paint.setColor(Color.argb(255, 0, 75, 225));
		// width/100 is integer division, so at width 480 and 25% the bar is 4*25 = 100 pixels
		// wide.
		canvas.drawRect(new RectF(0,Scale.y(280),(width/100)*expPercent,Scale.y(287)),paint);
		
		return canvas;
	}
}
