/*
 * Manages a fixed inventory of 50 slots and lets the player use it by touch. The static Inventory
 * table holds each slot's name, count and type; the static add, remove, move and query methods
 * read and change it, and every instance shares it. An instance keeps screen state: the 5 by 10
 * grid of slot rectangles, the selected slot and any drag in progress. passTouch and passDrag turn
 * touches into selection, moves, deletion or selling, and getCanvas draws the grid, the selected
 * item's details and a status bar.
 */
package com.valrito.bakerbusinesslite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class inventory {
/**
 * One rectangle per slot; rects[i] is drawn for and hit-tested against Inventory[i], so both must
 * hold 50 entries.
 */
private RectF[] rects = new RectF[50];
private Paint paint = new Paint();
/**
 * Shared by passTouch, passDrag and getCanvas; the bin and sell buttons act on this slot.
 */
private int selectedIndex = 0;
private boolean dragging = false;
private int width;
private int height;
private RectF bin;
private RectF sellONE;
private RectF sellALL;
private Bitmap BG;
private RectF BGRect;
/**
 * Last finger position during a drag, used both to draw the dragged icon and to choose the drop
 * slot on release.
 */
private float dragX;
private float dragY;

/**
 * Each row holds the item name, its count as a decimal string, and a type such as "MAT" or "SELL";
 * an empty slot has all three set to null.
 */
private static String[][] Inventory = {
	{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},
	{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},
	{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},
	{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},
	{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},{null,null,null},
	}; //CONTENTS,COUNT,TYPE

public inventory(int w, int h){
	width = w;
	height = h;
	float ix;
	float iy;
	int i = 0;
	// x is the row and y the column, so slot i = x*10 + y. With w=480 and h=320, slot 13 is row 1,
	// column 3: ix = 40*3 = 120 and iy = 53*1 = 53, since w/12 and h/6 use integer division.
	for(int x = 0;x < 5;x++){
		for(int y = 0;y < 10;y++){
			if (i < rects.length){
				ix = ((w/12)*y);
				iy = (h/6)*x;
				rects[i] = new RectF(ix + Scale.x(5), iy + Scale.y(5), ix + Scale.x(42), iy + Scale.y(45));
				i++;
			}
		}
	}
	BGRect = new RectF(0,0,w,h);
	bin = new RectF(Scale.x(415),Scale.y(200),Scale.x(475),Scale.y(260));
	sellALL = new RectF(Scale.x(415),Scale.y(5),Scale.x(475),Scale.y(65));
	sellONE = new RectF(Scale.x(415),Scale.y(70),Scale.x(475),Scale.y(130));
	BG = BitmapFactory.decodeResource(mainCanvas.getCurrentContext().getResources(), R.drawable.inventory03);
}

public void passDrag(float x, float y){
// (-1,-1) marks the finger lifting; the drop slot is found from the last stored drag position, not
// from these values.
if ((x==-1) && (y==-1)){
	if (dragging==true){
	for(int i = 0;i < rects.length;i++){
		if (rects[i].contains(dragX,dragY)){
			// Dropping onto another slot swaps the two slots, and the selection follows the moved
			// item.
			if (i != selectedIndex){
				moveInventory(selectedIndex,i);
				selectedIndex = i;
			}
			break;
		}
	}
	}
	dragging = false;
}
else{
	// A drag starts only when the first touched slot holds an item; touching an empty slot just
	// selects it.
	if (dragging==false){
	for(int i = 0;i < rects.length;i++){
		if (rects[i].contains(x,y)){
			selectedIndex = i;
			if (Inventory[selectedIndex][0]!=null) dragging = true;
			break;
		}
	}
	}
	dragX = x;
	dragY = y;
}
}

public void passTouch(float x, float y){
	if(bin.contains(x,y)){
		if (Inventory[selectedIndex][0]!=null) mainCanvas.displayToast("Deleted " + Inventory[selectedIndex][0]);
		deleteInventory(selectedIndex);
	}
	else if(sellONE.contains(x,y)){
		if (Inventory[selectedIndex][0]!=null){
			// Only "SELL" items can be sold. removeInventory takes the single unit from the first
			// slot with that name, which may differ from the selected slot.
			if ("SELL".equals(Inventory[selectedIndex][2])){
				String itemName = Inventory[selectedIndex][0];
				String itemType = Inventory[selectedIndex][2];
				mainCanvas.displayToast("Added '" + Inventory[selectedIndex][0] + "' x" + 1 + " to the Bakery");
				removeInventory(itemName,1);
				business.addSelling(itemName,1,itemType);
			}
			else mainCanvas.displayToast("You cannot sell that Item!");
		}
	}
	else if(sellALL.contains(x,y)){
		if (Inventory[selectedIndex][0]!=null){
			if ("SELL".equals(Inventory[selectedIndex][2])){
				String itemName = Inventory[selectedIndex][0];
				// The whole selected stack is sold, so its count is read before the slot is
				// cleared.
				int itemCount = Integer.parseInt(Inventory[selectedIndex][1]);
				String itemType = Inventory[selectedIndex][2];
				mainCanvas.displayToast("Added '" + Inventory[selectedIndex][0] + "' x" + itemCount + " to the Bakery");
				deleteInventory(selectedIndex);
				business.addSelling(itemName,itemCount,itemType);
			}
			else mainCanvas.displayToast("You cannot sell those Items!");
		}
	}
	else{
		// A touch outside the three buttons only changes the selection, and a touch between slots
		// leaves it as it was.
		for(int i = 0;i < rects.length;i++){
			if (rects[i].contains(x,y)){
				selectedIndex = i;
				break;
			}
		}
	}
}

public static void addInventory(String item,int count,String type){
	boolean added = false;
	for(int i = 0;i < Inventory.length;i++){
		// Item must be non-null. The first stack with this name whose count is not "20" gets the
		// new units.
		if ((item.equals(Inventory[i][0]))&&(!"20".equals(Inventory[i][1]))){
				int stackCount = Integer.parseInt(Inventory[i][1]);
				// Example: a stack of 15 plus 8 gives 23, so the stack becomes 20 and count
				// becomes 3; added stays false, so the 3 go to the first empty slot below. When no
				// slot is empty, nothing is stored.
				if ((stackCount + count) > 20){
					// stack is full; the overflow goes to a new slot
					Inventory[i][1] = "20";
					count = (stackCount + count-20);
				}
				else{
					stackCount = stackCount + count;
					Inventory[i][1] = Integer.toString(stackCount);
					added=true;
				}
				break;
		}
	}
	if (added==false){
	for (int i = 0;i < Inventory.length;i++){
		if (Inventory[i][0]==null){
			Inventory[i][0]=item;
			Inventory[i][1]=Integer.toString(count);
			Inventory[i][2]=type;
			break;
		}
	}
	}
}

/**
 * Swaps the two slots when the target is occupied; otherwise moves the item and empties the
 * source.
 */
public static void moveInventory(int from,int to){
	String itemName = Inventory[from][0];
	String itemCount = Inventory[from][1];
	String itemType = Inventory[from][2];
	if(Inventory[to][0]!=null){
		String destName = Inventory[to][0];
		String destCount = Inventory[to][1];
		String destType = Inventory[to][2];
		Inventory[from][0] = destName;
		Inventory[from][1] = destCount;
		Inventory[from][2] = destType;
	}
	else{
		Inventory[from][0] = null;
		Inventory[from][1] = null;
		Inventory[from][2] = null;
	}
	Inventory[to][0] = itemName;
	Inventory[to][1] = itemCount;
	Inventory[to][2] = itemType;
}

public static void removeInventory(String item,int count){
	int extra = 0;
	for (int i = 0;i < Inventory.length;i++){
		if ((Inventory[i][0]!=null)&&(Inventory[i][0].equals(item))){
			// After a stack runs short, the remaining shortfall replaces the requested count for
			// the next matching stack.
			if (extra>0) count = extra;
			int stackCount = Integer.parseInt(Inventory[i][1]);
			// Example: stacks of 5 and 20 with 8 requested; the first is cleared with extra = 3,
			// then the second drops to 17 and the loop stops.
			if ((stackCount - count) >=0){
				if ((stackCount - count) == 0){
					Inventory[i][0] = null;
					Inventory[i][1] = null;
					Inventory[i][2] = null;
				}
				else Inventory[i][1] = Integer.toString(stackCount - count);
				break;
			}
			else{
				Inventory[i][0] = null;
				Inventory[i][1] = null;
				Inventory[i][2] = null;
				extra = Math.abs(stackCount - count);
			}
		}
	}
}

public static void deleteInventory(int index){
	Inventory[index][0] = null;
	Inventory[index][1] = null;
	Inventory[index][2] = null;
}

public static int findSum(String item){
	int sum = 0;
	// A null item gives 0 instead of scanning.
	if (item!=null){
	for (int i = 0;i < Inventory.length;i++){
		if ((Inventory[i][0]!=null)&&(Inventory[i][0].equals(item))){
			sum = sum + Integer.parseInt(Inventory[i][1]);
		}
	}
	}
	return sum;
}

public static int getInventoryAmount(int index){
	return Integer.parseInt(Inventory[index][1]);
}

/**
 * Returns the live table, so a caller's edits change the inventory directly.
 */
public static String[][] getInventory(){
return Inventory;
}

public static void setInventory(String[][] newInventory){
	// Stores the given reference; it must have 50 rows of three entries because the grid and
	// drawing index slots 0 to 49.
	Inventory = newInventory;
}

public Canvas getCanvas(Canvas canvas){
	canvas.drawColor(Color.BLACK);
	canvas.drawBitmap(BG,null,BGRect,null);
	paint.setStyle(Paint.Style.FILL);
	paint.setColor(Color.argb(255,0,25,75));
	paint.setAntiAlias(true);
	paint.setTextSize(Scale.font(10));
	int index = 0;
	int itemCount = 0;
	for(int x = 0;x < 5;x++){
		for(int y = 0;y < 10;y++){
				// The colour depends on the type, with a brighter shade for the selected slot;
				// untyped slots are grey.
				if ("MAT".equals(Inventory[index][2])){
					if(index==selectedIndex) paint.setColor(Color.argb(255,64,128,255));
					else paint.setColor(Color.argb(255,32,64,128));
				}
				else if ("SELL".equals(Inventory[index][2])){
					if(index==selectedIndex) paint.setColor(Color.argb(255,240,180,0));
					else paint.setColor(Color.argb(255,160,100,0));
				}
				else{
					if(index==selectedIndex) paint.setColor(Color.argb(255,60,60,60));
					else paint.setColor(Color.argb(255,30,30,30));
				}
				canvas.drawRect(rects[index],paint);
				if(Inventory[index][0]!=null){
					itemCount++;
					// While dragging, the selected slot's icon and count are left out because the
					// icon is drawn under the finger instead.
					if ((dragging==false)||(selectedIndex!=index)){
						canvas.drawBitmap(internalData.getIcon(Inventory[index][0]),null,rects[index],null);
						paint.setColor(Color.argb(255,255,255,255));
						canvas.drawText(Inventory[index][1],rects[index].left,rects[index].bottom + Scale.y(8),paint);
					}
				}
			index++;
		}
	}
	// The dragged icon is a 30-unit square centred on the last drag position.
	if (dragging==true) canvas.drawBitmap(internalData.getIcon(Inventory[selectedIndex][0]),null,new RectF(dragX - Scale.x(15),dragY - Scale.y(15),dragX + Scale.x(15),dragY + Scale.y(15)),null);
	if (Inventory[selectedIndex][0]!=null){
		paint.setColor(Color.argb(255,0,0,0));
		paint.setTextSize(Scale.font(7));
		canvas.drawText("" + Inventory[selectedIndex][0],bin.left-Scale.x(3),bin.top-Scale.y(40),paint);
		canvas.drawText("x " + Inventory[selectedIndex][1],bin.left,bin.top-Scale.y(30),paint);
	}
	paint.setStyle(Paint.Style.FILL);
	paint.setColor(Color.argb(255,0,25,75));
	canvas.drawRect(new RectF(0,Scale.y(280),width,height),paint);
	paint.setColor(Color.argb(255,80,175,0));
	paint.setAntiAlias(true);
	paint.setTextSize(Scale.font(20));
	// Shifts the money text left by one 10-unit step per character, plus one for the "$", so it
	// ends near the right edge.
	canvas.drawText("$"+mainControl.getMoney(),width - Scale.x(10) - (Scale.x(10)*(1+mainControl.getMoney().length())),Scale.y(310),paint);
	paint.setColor(Color.argb(255,200,200,200));
	canvas.drawText("Bakery Level " + mainControl.getLevel(),Scale.x(10),Scale.y(310),paint);
	paint.setTextSize(Scale.font(14));
	paint.setColor(Color.argb(255,0,75,225));
	String exp = mainControl.getExp()+"/"+mainControl.getExpMax();
	canvas.drawText(exp,(width/2) - (Scale.x(5)*exp.length()),Scale.y(305),paint);
	// Example: exp 45 of 120 gives 0.375, so 37 after truncation; with width 480 the bar fills
	// 480*37/100 = 177 pixels by integer division.
	int expPercent = (int) (((float)mainControl.getExp()/mainControl.getExpMax())*100);
	paint.setColor(Color.argb(255,0,50,150));
	canvas.drawRect(new RectF(0,Scale.y(280),width,Scale.y(287)),paint);
	paint.setColor(Color.argb(255,0,75,225));
	canvas.drawRect(new RectF(0,Scale.y(280),(width*expPercent)/100,Scale.y(287)),paint);
	return canvas;
}
}
