/*
 * Shelf screen for items on sale. A static Selling table of 250 slots holds each item's name and
 * price. The table is shown as five pages of 50 slots, drawn in a 5 by 10 grid of touch
 * rectangles. Touches pick a slot, flip pages, send the selected item back to inventory, or buy 50
 * more slots for 500. Drags move or swap items between cells, or drop them on the stop button. The
 * static methods also serve other code, such as the timer's sales. getCanvas draws the current
 * page plus the money, level and experience banner.
 */
package com.valrito.bakerbusinesslite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class business {
	/**
	 * Touch rectangles for the 50 cells of one page; adding col*50 maps a cell to its Selling
	 * slot.
	 */
	private RectF[] rects = new RectF[50];
	/**
	 * Holds an absolute Selling slot, not a page cell, so the selection survives page flips.
	 */
	private int selectedIndex = 0;
	private Paint paint = new Paint();
	private boolean dragging = false;
	private float dragX, dragY;
	private decoration Decor;
	int width, height;
	/**
	 * Each row is {name, price}, and a null name marks an empty slot.
	 */
	private static String[][] Selling = new String[250][2];
	private static int maxSellspace = 50;
	/**
	 * addSelling recomputes this from the table before using it, so the increment made after
	 * buying space is overwritten then.
	 */
	private static int availableSpace = 50;
	/**
	 * Current page, kept between 0 and 4.
	 */
	private static int col = 0;
	private static int floorIndex = 0;
	private static int wallIndex = 0;
	private static int shelfIndex = 0;
	private RectF Larrow;
	private RectF Rarrow;
	private RectF stopSell;
	private RectF buySpace;
	private RectF BGRect;
	
	public business(int w, int h){
		width = w;
		height = h;
		Decor = new decoration(w, h);
		int count = 0;
		// x is the grid row and y the column. Cells are width/14 apart across and height/7.8
		// (rounded) apart down, stored row by row, so cell index = row*10 + column.
		for(int x = 0; x < 5; x++){
			for(int y = 0; y < 10; y++){
				rects[count] = new RectF(Scale.x(40) + (width / 14) * y, 
										 Scale.y(21) + Math.round(height / 7.8) * x,  
										 Scale.x(74) + (width / 14) * y, 
										 Scale.y(55) + Math.round(height / 7.8) * x);
				count++;
			}
		}
		Larrow = new RectF(Scale.x(85), Scale.y(245), Scale.x(115), Scale.y(275));
		Rarrow = new RectF(Scale.x(300), Scale.y(245), Scale.x(330), Scale.y(275));
		stopSell = new RectF(Scale.x(415), Scale.y(5), Scale.x(475), Scale.y(65));
		buySpace = new RectF(Scale.x(415), Scale.y(200), Scale.x(475), Scale.y(260));
		BGRect = new RectF(0, 0, width, height);
	}

	public void passDrag(float x, float y){
		// (-1, -1) signals release. The dragged item lands on the cell under the last drag point,
		// or returns to inventory if released over the stop button.
		if(x == -1 && y == -1){
			if(dragging){
				if(!stopSell.contains(dragX, dragY)){
					for(int i = 0; i < rects.length; i++){
						if(rects[i].contains(dragX, dragY)){
							// A drop outside bought space does nothing. Dropping on an occupied
							// cell swaps the two items through moveSelling, and the selection
							// follows the item.
							if(col*50 + i < maxSellspace && i != selectedIndex){
								moveSelling(selectedIndex, col*50 + i);
								selectedIndex = col*50 + i;
							}
							break;
						}
					}
				}else{
					stopSelling(selectedIndex, true);
				}
			}
			dragging = false;
		}else{
			// A drag starts only when the first touch hits an occupied slot inside bought space.
			// Later calls just update the drag point.
			if(!dragging){
				for(int i = 0; i < rects.length; i++){
					if(rects[i].contains(x, y)){
						if(col*50 + i < maxSellspace){
							selectedIndex = col*50 + i;
							if(business.getSellingList()[selectedIndex][0] != null){
								dragging = true;
							}
						}
						break;
					}
				}
			}
			dragX = x;
			dragY = y;
		}
	}

	public void passTouch(float x, float y){
		if(Larrow.contains(x, y)){
			// The arrows wrap between the first and fifth page.
			col--;
			if(col < 0){
				col = 4;
			}
		}else if(Rarrow.contains(x, y)){
			col++;
			if(col > 4){
				col = 0;
			}
		}else if(stopSell.contains(x, y)){
			stopSelling(selectedIndex, true);
		}else if(buySpace.contains(x, y)){
			// Space grows in steps of 50 up to the 250 slots the table holds.
			if(business.getMaxSpace() < 250){
				if(mainControl.getTotalMoney() >= 500){
					sound.playBuy();
					mainCanvas.displayToast("Bought 50x Shelf Space for $500");
					mainControl.takemoney(500, 0);
					business.setMaxSpace(business.getMaxSpace() + 50);
					business.availableSpace = business.availableSpace + 50;
				}else{
					mainCanvas.displayToast("You do not have enough money for that!");
				}

			}else{
				mainCanvas.displayToast("You cannot buy any more Shelf Space!");
			}
		}else
			for(int i = 0; i < rects.length; i++){
				if(rects[i].contains(x, y)){
					// Any cell can be selected, even an empty one; an empty selection simply shows
					// no description.
					selectedIndex = col*50 + i;
					break;
				}
			}
	}
	
	public static void addSelling(String name, int amount, String ooc){
		// Counts filled slots to find the free space. If fewer slots are free than requested, the
		// overflow goes to inventory with ooc and only the free count is shelved. Example: max 50
		// with 48 used and amount 5 sends 3 to inventory and puts 2 on the shelf.
		int used = 0;
		for(int x = 0; x < business.getSellingList().length; x++){
			if(business.getSellingList()[x][0] != null){
				used++;
			}
		}
		business.availableSpace = business.getMaxSpace() - used;
		if(business.availableSpace > 0){
			if(business.availableSpace < amount){
				amount = amount - business.availableSpace;
				inventory.addInventory(name, amount, ooc);
				amount = business.availableSpace;
			}
			for(int i = 0; i < amount; i++){
				// Each unit takes the lowest empty slot, with its price looked up from
				// internalData by name.
				for(int x = 0; x < business.getSellingList().length; x++){
					if(business.getSellingList()[x][0] == null){
						business.getSellingList()[x][0] = name;
						business.getSellingList()[x][1] = internalData.getIconValue(name);
						break;
					}
				}
			}
		}else{
			// With no free space, the whole amount goes to inventory.
			inventory.addInventory(name, amount, ooc);
		}
	}

	/**
	 * returnitem puts one unit back in inventory under the SELL tag, while sales pass false. An
	 * empty slot is left unchanged.
	 */
	public static void stopSelling(int index, boolean returnitem){
		if(business.getSellingList()[index][0] != null){
			if(returnitem){
				inventory.addInventory(business.getSellingList()[index][0], 1, "SELL");
			}
			business.getSellingList()[index][0] = null;
			business.getSellingList()[index][1] = null;
		}
	}

	public static String getFunds(int index){
		return business.getSellingList()[index][1];
	}

	public static boolean sellIndexNull(int index){
		if(business.getSellingList()[index][0] == null){
			return true;
		}
		return false;
	}

	public static String getSellingName(int index){
		return business.getSellingList()[index][0];
	}

	/**
	 * Returns the highest occupied slot. It returns 0 both when the table is empty and when only
	 * slot 0 is filled.
	 */
	public static int sellingHighestIndex(){
		int used = 0;
		for(int x = 0; x < business.getSellingList().length; x++){
			if(business.getSellingList()[x][0] != null){
				if(x > used)
					used = x;
			}
		}
		return used;
	}

	public static void moveSelling(int index, int dest){
		// The source row is saved first so a swap keeps it. An occupied destination's row moves
		// into the source; otherwise the source is cleared.
		String itemName = business.getSellingList()[index][0];
		String itemFunds = business.getSellingList()[index][1];

		if(business.getSellingList()[dest][0] != null){
			String destName = business.getSellingList()[dest][0];
			String destFunds = business.getSellingList()[dest][1];
			business.getSellingList()[index][0] = destName;
			business.getSellingList()[index][1] = destFunds;
		}else{
			business.getSellingList()[index][0] = null;
			business.getSellingList()[index][1] = null;
		}
		business.getSellingList()[dest][0] = itemName;
		business.getSellingList()[dest][1] = itemFunds;
	}

	/**
	 * Returns the live array, so writes through it change the shared table.
	 */
	public static String[][] getSellingList(){
		return Selling;
	}
	
	public static void setSellingList(String[][] newSelling){
		Selling = newSelling;
	}

	public static int getMaxSpace(){
		return maxSellspace;
	}

	public static void setMaxSpace(int num){
		maxSellspace = num;
	}
	
	public static int getFloorIndex(){
		return floorIndex;
	}
	
	public static void setFloorIndex(int index){
		floorIndex = index;
	}
	
	public static int getWallIndex(){
		return wallIndex;
	}
	
	public static void setWallIndex(int index){
		wallIndex = index;
	}
	
	public static int getShelfIndex(){
		return shelfIndex;
	}
	
	public static void setShelfIndex(int index){
		shelfIndex = index;
	}
	
	public Canvas getCanvas(Canvas canvas){
		canvas.drawColor(Color.BLACK);
		
		//Draw Floors
		canvas.drawBitmap(Decor.getFloor(floorIndex), null, BGRect, null);
		canvas.drawBitmap(Decor.getWall(wallIndex), null, BGRect, null);
		canvas.drawBitmap(Decor.getShelf(shelfIndex), null, BGRect, null);

		//Setup
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setTextSize(Scale.font(10));
		// count is the absolute slot for each cell, and count - col*50 recovers that cell's
		// rectangle.
		int count = col*50;
		for(int x = 0; x < 5; x++){
			for(int y = 0; y < 10; y++){
				if(business.getSellingList()[count][0] == null){	// Render Blank Space
					// Empty cells get a faint red outline only on pages not fully bought. Example:
					// with max 100, pages 3 to 5 outline their empty cells.
					if((col + 1)*50 > business.getMaxSpace()){
						paint.setStyle(Paint.Style.STROKE);
						paint.setColor(Color.argb(80, 200, 0, 0));
						canvas.drawRect(rects[count - (col*50)], paint);
						paint.setStyle(Paint.Style.FILL);
					}
				}else{
					// The dragged item is skipped here and drawn under the finger below. The
					// selected item also shows its price beneath its cell.
					if(!dragging || selectedIndex != count){
						// Render Item Funds
						if(selectedIndex == count){
							paint.setColor(Color.argb(255, 70, 120, 0));
							canvas.drawText("$" + business.getSellingList()[count][1], 
									rects[count - (col*50)].left, 
									rects[count - (col*50)].bottom + Scale.x(7),
									paint);
						}
						canvas.drawBitmap(internalData.getIcon(business.getSellingList()[count][0]), null, rects[count - (col*50)], null);
					}
				}
				count++;
			}
		}
		// Render Dragging Object
		if(dragging){
			canvas.drawBitmap(internalData.getIcon(business.getSellingList()[selectedIndex][0]), null, 
					new RectF(dragX - Scale.x(15), dragY - Scale.y(15), dragX + Scale.x(15), dragY + Scale.y(15)), null);
		}

		// Render Item Description
		if(business.getSellingList()[selectedIndex][0] != null){
			paint.setColor(Color.argb(255, 0, 0, 0));
			paint.setTextSize(Scale.font(7));
			canvas.drawText("Selling:", 
					stopSell.left - Scale.x(2), 
					stopSell.bottom + Scale.y(20),
					paint);
			canvas.drawText("" + business.getSellingList()[selectedIndex][0], 
					stopSell.left - Scale.x(2), 
					stopSell.bottom + Scale.y(35),
					paint);
			canvas.drawText("$" + business.getSellingList()[selectedIndex][1], 
					stopSell.left - Scale.x(2), 
					stopSell.bottom + Scale.y(45),
					paint);
		}

		//Draw Text
		paint.setTextSize(Scale.font(13));
		paint.setColor(Color.argb(255, 0, 0, 0));
		canvas.drawText("" + (col + 1) + " / 5", buySpace.left + Scale.x(15), buySpace.top - Scale.y(30), paint);
		paint.setColor(Color.argb(255, 0, 64, 0));
		canvas.drawText("$500.00", buySpace.left + Scale.x(7), buySpace.bottom + Scale.y(12), paint);
		
		//Draw Banner Background
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(255, 0, 25, 75));
		canvas.drawRect(new RectF(0, Scale.y(280), width, height), paint);
		
		// The money text is right-aligned by estimating each character, dollar sign included, as
		// 10 scaled units wide, ending 10 units from the right edge.
		paint.setColor(Color.argb(255, 80, 175, 0));
		paint.setAntiAlias(true);
		paint.setTextSize(Scale.font(20));
		//Draw Money
		canvas.drawText("$" + mainControl.getMoney(), 
				    (width - Scale.x(10)) - ((mainControl.getMoney().length() + 1) * Scale.x(10)), 
				    Scale.y(310), 
				    paint);
		
		//Draw Level
		paint.setColor(Color.argb(255, 200, 200, 200));
		canvas.drawText("Bakery Level " + mainControl.getLevel(), 
						Scale.x(10), 
						Scale.y(310), 
						paint);
		paint.setTextSize(Scale.font(14));
		paint.setColor(Color.argb(255, 0, 75, 225));
		
		// Draw Exp
		String exp = mainControl.getExp() + "/" + mainControl.getExpMax();
		// Centres the experience text by estimating each character as 10 scaled units wide, so
		// half its width is 5 units per character.
		canvas.drawText(exp, 
						((width / 2) - ((exp.length()*Scale.x(5)))), 
						Scale.y(305), 
						paint);
		
		// Experience as a whole percent of the level's maximum. Example: 30 of 120 gives 25, which
		// fills a quarter of the bar. The float cast keeps integer division from yielding 0.
		int expPercent = (int) (((float)mainControl.getExp()/mainControl.getExpMax())*100);
		paint.setColor(Color.argb(255, 0, 50, 150));
		canvas.drawRect(new RectF(0, Scale.y(280), width, Scale.y(287)), paint);
		paint.setColor(Color.argb(255, 0, 75, 225));
		canvas.drawRect(new RectF(0, Scale.y(280), width * expPercent / 100, Scale.y(287)), paint);
		
		// Returns the same canvas it was given.
		return canvas;
	}
}
