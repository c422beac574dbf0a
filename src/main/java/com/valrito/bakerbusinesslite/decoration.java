/*
 * Draws the bakery decorating screen and handles its touches. Arrow areas cycle a previewed wall,
 * floor and shelf style, and getCanvas paints that preview along with the price of each changed
 * style. The buy area charges the summed price and stores the three choices in business. The
 * previewed choices live in the temp indexes, while the purchased ones come from business.
 * TotalCost is recomputed on each getCanvas call and read by passTouch, so a purchase charges the
 * total from the most recent draw.
 */
package com.valrito.bakerbusinesslite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class decoration {

	// Variables
	private static Bitmap OverLay;
	
	/**
	 * One cached bitmap per category, replaced only when a different style index is requested.
	 */
	private Bitmap floorBmp;
	private Bitmap shelfBmp;
	private Bitmap wallBmp;
	
	private Paint paint = new Paint();
	
	/**
	 * Resource ids of the five styles in each category; a style number is an index into these.
	 */
	private int[] floorList = new int[5];
	private int[] wallList = new int[5];
	private int[] shelfList = new int[5];
	/**
	 * Price of a style by its index, shared by all three categories; for example, switching the
	 * wall to index 2 and the floor to index 4 costs 75 + 150 = 225.
	 */
	private int[] Cost = {25,50,75,100,150};
	
	private int TotalCost = 0;
	
	/**
	 * Styles currently previewed; they start at 0 rather than at the owned styles, so any category
	 * whose owned style is not 0 shows a price until it is cycled back.
	 */
	private int tempFloorIndex = 0;
	private int tempWallIndex = 0;
	private int tempShelfIndex = 0;

	
	/**
	 * Index of the bitmap now held in each cache, compared with the requested index to decide
	 * whether to decode again.
	 */
	private int lastFloorIndex = 0;
	private int lastWallIndex = 0;
	private int lastShelfIndex = 0;
	
	int width;
	int height;
	
	// Areas
	private RectF BGRect;
	private RectF buyAll;
	private RectF WallL;
	private RectF WallR;
	private RectF FloorL;
	private RectF FloorR;
	private RectF StyleL;
	private RectF StyleR;
	
	public decoration(int w, int h)
	{
		// Set Width and Height
		width = w;
		height = h;
		// Define Areas and Rectangles here
		BGRect = new RectF(0, 0, width, height);
		// The buttons sit in a column on the right, with a left and right arrow side by side for
		// each category and the buy button below them; every coordinate goes through Scale.
		buyAll = new RectF( Scale.x(415), Scale.y(200), Scale.x(475), Scale.y(260) );
		WallL = new RectF( Scale.x(415), Scale.y(30), Scale.x(445), Scale.y(67) );
		WallR = new RectF( Scale.x(445), Scale.y(30), Scale.x(475), Scale.y(67) );
		FloorL = new RectF( Scale.x(415), Scale.y(85), Scale.x(445), Scale.y(122) );
		FloorR = new RectF( Scale.x(445), Scale.y(85), Scale.x(475), Scale.y(122) );
		StyleL = new RectF( Scale.x(415), Scale.y(145), Scale.x(445), Scale.y(182) );
		StyleR = new RectF( Scale.x(445), Scale.y(145), Scale.x(475), Scale.y(182) );
		
		// Define Floors
		floorList[0] = R.drawable.floor01;
		floorList[1] = R.drawable.floor02;
		floorList[2] = R.drawable.floor03;
		floorList[3] = R.drawable.floor04;
		floorList[4] = R.drawable.floor05;
		
		// Define Walls
		wallList[0] = R.drawable.wall01;
		wallList[1] = R.drawable.wall02;
		wallList[2] = R.drawable.wall03;
		wallList[3] = R.drawable.wall04;
		wallList[4] = R.drawable.wall05;
		
		// Define Shelves
		shelfList[0] = R.drawable.bakery03;
		shelfList[1] = R.drawable.bakery04;
		shelfList[2] = R.drawable.bakery05;
		shelfList[3] = R.drawable.bakery06;
		shelfList[4] = R.drawable.bakery07;
		
		// Define OverLay
		OverLay = BitmapFactory.decodeResource( mainCanvas.getCurrentContext().getResources(), R.drawable.overlay);
	}
	
	/**
	 * Only the first matching area acts. Arrows step the previewed index down or up and wrap
	 * around, so left from 0 goes to 4 and right from 4 goes to 0. The buy area does nothing while
	 * TotalCost is 0, which is when the preview matches what is owned.
	 */
	public void passTouch(float x, float y)
	{
		if(WallL.contains(x, y))
		{
			tempWallIndex--;
			if(tempWallIndex < 0)
			{
				tempWallIndex = wallList.length - 1;
			}
		}
		else if(WallR.contains(x, y))
		{
			tempWallIndex++;
			if(tempWallIndex > wallList.length - 1)
			{
				tempWallIndex = 0;
			}
		}
		else if(FloorL.contains(x, y))
		{
			tempFloorIndex--;
			if(tempFloorIndex < 0)
			{
				tempFloorIndex = floorList.length - 1;
			}
		}
		else if(FloorR.contains(x, y))
		{
			tempFloorIndex++;
			if(tempFloorIndex > floorList.length - 1)
			{
				tempFloorIndex = 0;
			}
		}
		else if(StyleL.contains(x, y))
		{
			tempShelfIndex--;
			if(tempShelfIndex < 0)
			{
				tempShelfIndex = shelfList.length - 1;
			}
		}
		else if(StyleR.contains(x, y))
		{
			tempShelfIndex++;
			if(tempShelfIndex > shelfList.length - 1)
			{
				tempShelfIndex = 0;
			}
		}
		else if(buyAll.contains(x,y) && TotalCost > 0)
		{
			// On success the money is taken and all three previews become the owned styles, so the
			// next draw finds no differences and TotalCost drops to 0.
			if(mainControl.getTotalMoney() >= TotalCost)
			{
				sound.playBuy();
				mainCanvas.displayToast("Decorated Bakery Cost $" + TotalCost + ".00");
				mainControl.takemoney( TotalCost, 0);
				business.setFloorIndex(tempFloorIndex);
				business.setWallIndex(tempWallIndex);
				business.setShelfIndex(tempShelfIndex);
			}
			else
			{
				mainCanvas.displayToast("You do not have enough money for that!");
			}
		}
	}
	
	/**
	 * Indices at or past the end fall back to style 0; a bitmap is decoded only when nothing is
	 * cached or the index differs from the last one.
	 */
	public Bitmap getWall(int index)
	{
		// prevents invalid index
		if(index >= wallList.length)
		{
			index = 0;
		}
		// Loads new bitmap only if needed
		if( (wallBmp == null) || (index != lastWallIndex) )
		{
			wallBmp = null;
			lastWallIndex = index;
			wallBmp = BitmapFactory.decodeResource( mainCanvas.getCurrentContext().getResources(), wallList[index]);
			return wallBmp;
		}
		else
		{
			// Not Needed
			return wallBmp;

		}
		
	}
	
	/**
	 * Same fallback and single-bitmap caching as getWall, for the floor styles.
	 */
	public Bitmap getFloor(int index)
	{
		// Prevents Invalid Index
		if(index >= floorList.length)
		{
			index = 0;
		}
		// Loads new bitmap only if needed
		if( (floorBmp == null) || (index != lastFloorIndex) )
		{
			floorBmp = null;
			lastFloorIndex = index;
			floorBmp = BitmapFactory.decodeResource( mainCanvas.getCurrentContext().getResources(), floorList[index]);
			return floorBmp;
		}
		else
		{
			// Not Needed
			return floorBmp;

		}
	}
	
	/**
	 * Same fallback and single-bitmap caching as getWall, for the shelf styles.
	 */
	public Bitmap getShelf(int index)
	{
		// Prevents Invalid Index
		if(index >= shelfList.length)
		{
			index = 0;
		}
		// Loads new bitmap only if needed
		if( (shelfBmp == null) || (index != lastShelfIndex) )
		{
			shelfBmp = null;
			lastShelfIndex = index;
			shelfBmp = BitmapFactory.decodeResource( mainCanvas.getCurrentContext().getResources(), shelfList[index]);
			return shelfBmp;
		}
		else
		{
			// Not Needed
			return shelfBmp;

		}
	}
	
	public Canvas getCanvas(Canvas canvas)
	{
		// Background
		canvas.drawColor(Color.BLACK);
		
		// Each layer is stretched over the whole screen, so wall, shelf and overlay cover the
		// earlier layers wherever they are opaque.
		canvas.drawBitmap( getFloor(tempFloorIndex), null, BGRect, null );
		canvas.drawBitmap( getWall(tempWallIndex), null, BGRect, null );
		canvas.drawBitmap( getShelf(tempShelfIndex), null, BGRect, null );
		// The overlay is static, so every instance shares it and each constructor call decodes it
		// again; it is drawn above the three style layers.
		canvas.drawBitmap( OverLay, null, BGRect, null);
		
		
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		
		//////////////////////////////////////////
		// Buttons and tabs, etc
		//////////////////////////////////////////
		
		TotalCost = 0;
		paint.setTextSize(Scale.font(10));
		paint.setColor(Color.argb(255, 0, 64, 0));
		
		// TotalCost was reset to 0 above and is rebuilt here only from the categories whose
		// previewed style differs from the owned one; passTouch reads the result.
		if(tempWallIndex != business.getWallIndex())
		{
			TotalCost = TotalCost + Cost[tempWallIndex];
			canvas.drawText("$" + Cost[tempWallIndex], WallR.left + Scale.x(5), WallR.top - Scale.y(3), paint);
		}
		else
		{
			canvas.drawText("$0", WallR.left + Scale.x(5), WallR.top - Scale.y(3), paint);
		}
			
		
		if(tempFloorIndex != business.getFloorIndex())
		{
			TotalCost = TotalCost + Cost[tempFloorIndex];
			canvas.drawText("$" + Cost[tempFloorIndex], FloorR.left + Scale.x(5), FloorR.top - Scale.y(3), paint);
		}
		else
		{
			canvas.drawText("$0", FloorR.left + Scale.x(5), FloorR.top - Scale.y(3), paint);
		}
		
		if(tempShelfIndex != business.getShelfIndex())
		{
			TotalCost = TotalCost + Cost[tempShelfIndex];
			canvas.drawText("$" + Cost[tempShelfIndex], StyleR.left + Scale.x(5), StyleR.top - Scale.y(3), paint);
		}
		else
		{
			canvas.drawText("$0", StyleR.left + Scale.x(5), StyleR.top - Scale.y(3), paint);
		}
		
		paint.setTextSize(Scale.font(13));
		paint.setColor(Color.argb(255, 0, 64, 0));
		canvas.drawText("$" + TotalCost + ".00" , buyAll.left + Scale.x(5), buyAll.bottom + Scale.y(12), paint);		
		////////////////////////
		// Bottom TopBar	
		////////////////////////
		
		// BG
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(255, 0, 25, 75));
		canvas.drawRect( new RectF(0, Scale.y(280), width, height), paint);
		
		// Money Text
		paint.setColor(Color.argb(255, 80, 175, 0));
		paint.setAntiAlias(true);
		paint.setTextSize(Scale.font(20));
		// The money text is moved left by ten scaled units per character, plus one for the dollar
		// sign, so longer amounts stay on screen.
		canvas.drawText("$" + mainControl.getMoney(), width - Scale.x(10) - (mainControl.getMoney().length() + 1) * Scale.x(10), Scale.y(310), paint);
		
		// Level Text
		paint.setColor(Color.argb(255, 200, 200, 200));
		canvas.drawText("Bakery Level " + mainControl.getLevel(), Scale.x(10), Scale.y(310), paint);
		
		// Exp Text
		paint.setTextSize(Scale.font(14));
		paint.setColor(Color.argb(255, 0, 75, 225));
		
		String exp = mainControl.getExp() + "/" + mainControl.getExpMax();
		
		canvas.drawText(exp, width / 2 - exp.length() * Scale.x(5), Scale.y(305), paint);
		
		// Experience Bar
		int expPercent = (int) (((float)mainControl.getExp() / mainControl.getExpMax())*100);
		
		// Exp Background
		paint.setColor(Color.argb(255, 0, 50, 150));
		canvas.drawRect( new RectF(0, Scale.y(280), width, Scale.y(287)), paint);
		
		// Exp Front
		paint.setColor(Color.argb(255, 0, 75, 225));
		// expPercent is truncated to a whole percent and width/100 is integer division: with width
		// 800 and 30 of 120 exp, 25 percent gives a bar ending at 8 * 25 = 200.
		canvas.drawRect( new RectF(0, Scale.y(280), (width/100) * expPercent, Scale.y(287)), paint);
		
		//////////
		// return
		///////////
		return canvas;
	}
	
}
