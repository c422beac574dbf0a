/*
 * Draws a shop of ingredient tiles from the fixed Items price table and turns taps into purchases,
 * page changes, item selection, or a switch to the recipes or decoration mode. A purchase is
 * either one unit or a stack of 20. Tiles come from one 15-cell grid, and the page number col maps
 * each cell to Items index col*15 + cell. passTouch updates selectedIndex and selectedText, which
 * getCanvas then draws. Purchases debit mainControl by splitting the price at its dot into dollars
 * and cents, and they add the material to inventory under type "MAT".
 */
package com.valrito.bakerbusinesslite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class shop {

	/**
	 * Name and price pairs whose order fixes each item's grid position; every price here has two
	 * cents digits, which the buy paths split at the dot.
	 */
	private static final String[][] Items = {
	{"Plain Flour","2.95"},{"Self Raising Flour","3.95"},{"Strong Bread Flour","4.95"},{"Wheat Flour","2.95"},{"Yeast","4.50"},{"Granulated Sugar","2.50"},
	{"Caster Sugar","3.95"},{"Icing Sugar","4.95"},{"Brown Sugar","4.50"},{"Ground Cinnamon","6.50"},{"Cocoa Powder","4.95"},{"Chocolate Chips","4.95"},{"Vanilla Chips","6.95"},
	{"Mixed Spice","4.95"},{"Ground Nutmeg","5.65"},{"Banana","2.50"},{"Blueberry","2.95"},{"Cranberry","3.50"},{"Strawberry","3.75"},{"Raisins","2.25"},{"Apple","1.75"},
	{"Cherries","3.60"},{"Oats","6.75"},{"Small Egg","0.95"},{"Large Egg","1.20"},{"Margarine","1.95"},{"Soft Butter","2.95"},{"Cream","3.75"}};	
	
	int width, height;
	/**
	 * Cells per page, and also the stride from page number to Items index.
	 */
	private int gridTotal = 15;
	/**
	 * Current page; the arrows keep it at 0 or 1, since ceil(15/15.0) is 1.
	 */
	private int col = 0;
	private RectF rects[] = new RectF[gridTotal];
	private RectF BGRect;
	private RectF RecipesRect;
	private RectF DecorRect;
	private RectF BuyStack;
	private RectF BuyOne;
	private RectF Larrow;
	private RectF Rarrow;
	/**
	 * Price label for 20 of the selected item, kept in step with selectedIndex by the constructor
	 * and by grid taps.
	 */
	private String selectedText = "";
	private int selectedIndex = 0;
	private Paint paint = new Paint();
	/**
	 * Formats with a dot for cents whatever the device's language, as the stack purchase parses
	 * and splits the result.
	 */
	DecimalFormat twoDigits = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.US));
	private Bitmap BG;
	
	public shop(int W, int H) {
		width = W;
		height = H;
		// Starts on item 0, so the label reads "$59.00" from 2.95*20.
		selectedText = "$" + twoDigits.format(Double.parseDouble(Items[selectedIndex][1])*20);
		int count = 0;
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 5; x++) {
				// 3 rows of 5 give exactly 15 cells, matching gridTotal, filled row by row.
				if (count < rects.length) {
					rects[count] = new RectF(Scale.x(40)+(x*Scale.x(69)),Scale.y(20)+(y*Scale.y(83)),Scale.x(90)+(x*Scale.x(69)),Scale.y(75)+(y*Scale.y(83)));
				}
				count++;
			}
		}
		
		BGRect = new RectF(0, 0, width, height);
		RecipesRect = new RectF(Scale.x(415),Scale.y(5),Scale.x(475),Scale.y(65));
		DecorRect = new RectF(Scale.x(415),Scale.y(70),Scale.x(475),Scale.y(130));
		BuyStack = new RectF(Scale.x(415),Scale.y(165),Scale.x(475),Scale.y(220));
		BuyOne = new RectF(Scale.x(415),Scale.y(220),Scale.x(475),Scale.y(275));
		Larrow = new RectF(Scale.x(5),Scale.y(105),Scale.x(35),Scale.y(135));
		Rarrow = new RectF(Scale.x(375),Scale.y(105),Scale.x(405),Scale.y(135));
		BG = BitmapFactory.decodeResource(mainCanvas.getCurrentContext().getResources(), R.drawable.shop03);
	}
	
	public void passTouch(float X, float Y) {
		if (BuyOne.contains(X,Y)) {
			// A single price such as "2.95" is compared against total funds, then split into 2
			// dollars and 95 cents.
			if (mainControl.getTotalMoney() >= Double.parseDouble(Items[selectedIndex][1])) {
				sound.playBuy();
				mainCanvas.displayToast("Bought 1x " + Items[selectedIndex][0] + " for $" + Items[selectedIndex][1]);
				String[] money = Items[selectedIndex][1].split("\\.");
				mainControl.takemoney(Integer.parseInt(money[0]), Integer.parseInt(money[1]));
				inventory.addInventory(Items[selectedIndex][0], 1, "MAT");
			} else {
				mainCanvas.displayToast("You do not have enough money for that!");
			}
		} else if (BuyStack.contains(X,Y)) {
			// Any exception thrown in this block is swallowed, with no toast.
			try {
				// The price times 20, formatted to two decimals: 3.75 gives "75.00", which parses
				// back and splits into 75 and 0. The highest price listed, 6.95, gives 139.00, so
				// no grouping comma appears.
				String costof20 = twoDigits.format(Double.parseDouble(Items[selectedIndex][1])*20);
				if (mainControl.getTotalMoney() >= Double.parseDouble(costof20)) {
					sound.playBuy();
					mainCanvas.displayToast("Bought 20x " + Items[selectedIndex][0] + " for $" + costof20);
					String[] money = costof20.split("\\.");
					mainControl.takemoney(Integer.parseInt(money[0]), Integer.parseInt(money[1]));
					inventory.addInventory(Items[selectedIndex][0], 20, "MAT");
				} else {
					mainCanvas.displayToast("You do not have enough money for that!");
				}
			} catch (Exception e) {
				
			}
		} else if (Larrow.contains(X,Y)) {
			col--;
			if (col < 0) {
				// Stepping back from page 0 lands on page 1; the right arrow past page 1 returns
				// to 0.
				col = (int) Math.ceil(rects.length / 15.0);
			}
		}  else if (Rarrow.contains(X,Y)) {
			col++;
			if (col > (int) Math.ceil(rects.length / 15.0)) {
				col = 0;
			}
		} else if (RecipesRect.contains(X,Y)) {
 			mainControl.setCurrentMode(mainControl.RECIPES);
		}  else if (DecorRect.contains(X,Y)) {
 			mainControl.setCurrentMode(mainControl.DECORATION);
		} else {
			for (int i = 0; i < rects.length; i++) {
				if (rects[i].contains(X,Y)) {
					// Cell i on page col maps to Items index col*15 + i, e.g. cell 3 on page 1 is
					// index 18, Strawberry; cells past the 28 items are ignored.
					if ((gridTotal*col)+i < Items.length) {
						selectedText = "$" + twoDigits.format(Double.parseDouble(Items[(gridTotal*col)+i][1])*20);
						selectedIndex = (gridTotal*col)+i;
					}
					break;					
				}
			}
		}
	}
	
	/**
	 * Linear lookup by exact name; an unknown name gets the default "1.00".
	 */
	public static String getMatPrice(String name) {
		int x;
		String V = "1.00";
		for (x = 0; x < Items.length; x++) {
			if (Items[x][0].equals(name)) {
				V = Items[x][1];
				break;
			}
		}
		return V;
	}
	
	public Canvas getCanvas(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		
		canvas.drawBitmap(BG, null, BGRect, null);
		
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setTextSize(Scale.font(7));
		
		int count = 0;
		// Items index of the first tile on the current page.
		int page = col*gridTotal;
		// The outer loop runs over rows and the inner over columns, so count runs 0 to 14 in the
		// same order the constructor built rects.
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 5; y++) {
				if (count+page < Items.length) {
					paint.setColor(Color.argb(255, 20, 20, 20));
					// A dark box and then a lighter box inset by one unit form the label panel
					// under each tile.
					canvas.drawRect(new RectF(rects[count].left-Scale.x(4),rects[count].bottom+Scale.y(1),rects[count].right+Scale.x(10),rects[count].bottom+Scale.y(21)),paint);
					paint.setColor(Color.argb(255, 240, 240, 240));
					canvas.drawRect(new RectF(rects[count].left-Scale.x(3),rects[count].bottom+Scale.y(2),rects[count].right+Scale.x(9),rects[count].bottom+Scale.y(20)),paint);
					// The selected item's name is drawn in red, the others in black.
					if ((count+page) == selectedIndex) {
						paint.setColor(Color.argb(255, 200, 0, 0));
						canvas.drawText(Items[count+page][0],rects[count].left,rects[count].bottom+Scale.y(9),paint);
					} else {
						paint.setColor(Color.argb(255, 0, 0, 0));
						canvas.drawText(Items[count+page][0],rects[count].left,rects[count].bottom+Scale.y(9),paint);
					}
					canvas.drawBitmap(internalData.getIcon(Items[count+page][0]), null, rects[count], null);
					paint.setColor(Color.argb(255, 50, 128, 0));
					canvas.drawText("$" + Items[count+page][1],rects[count].left,rects[count].bottom+Scale.y(17),paint);
				}
				count++;
			}
		}
		
		paint.setColor(Color.argb(255, 50, 128, 0));
		// The panel above the stack button shows the 20-unit price and, above it, the selected
		// name.
		canvas.drawText(selectedText,BuyStack.left-Scale.x(4),BuyStack.top-Scale.y(15),paint);
		paint.setColor(Color.argb(255, 0, 0, 0));
		canvas.drawText(Items[selectedIndex][0] + " x20",BuyStack.left-Scale.x(4),BuyStack.top-Scale.y(25),paint);
		
		/* Draw Information */
		paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(255, 0, 25, 75));
		canvas.drawRect(new RectF(0,Scale.y(280),width,height), paint);
			paint.setColor(Color.argb(255, 80, 175, 0));
			paint.setAntiAlias(true);
			paint.setTextSize(Scale.font(20));
		canvas.drawText("$" + mainControl.getMoney(), width-Scale.x(10)-((mainControl.getMoney().length()+1)*Scale.x(10)),Scale.y(310),paint);
			paint.setColor(Color.argb(255, 200, 200, 200));
		canvas.drawText("Bakery Level " + mainControl.getLevel(), Scale.x(10), Scale.y(310), paint);
			paint.setTextSize(Scale.font(14));
			paint.setColor(Color.argb(255, 0, 75, 225));
		String exp = mainControl.getExp() + "/" + mainControl.getExpMax();
		canvas.drawText(exp, (width/2)-(exp.length()*Scale.x(5)), Scale.y(305), paint);
		// e.g. 45 of 60 experience gives 75, and at width 800 the bar is 8*75 = 600 pixels wide.
		int expPercent = (int) (((float)mainControl.getExp()/mainControl.getExpMax())*100);
			paint.setColor(Color.argb(255, 0, 50, 150));
		canvas.drawRect(new RectF(0,Scale.y(280),width,Scale.y(287)),paint);
			paint.setColor(Color.argb(255, 0, 75, 225));
		canvas.drawRect(new RectF(0,Scale.y(280),(width/100)*expPercent,Scale.y(287)),paint);
		
		return canvas;
	}	
}
