package com.syvilor;

/**
 * A rectangle with a top left corner, a width and a height.
 */
public class Rect2 implements Cloneable
{
   /** The point at the top left */
   public float x, y;
   /** The width */
   public float width;
   /** The height */
   public float height;
   
   /**
    * Constructor.
    * 
    * @param x the x coordinate at the top left
    * @param y the y coordinate at the top left
    * @param width the width
    * @param height the height
    */
   public Rect2(float x, float y, float width, float height)
   {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public static Rect2 fromLTRB(float left, float top, float right, float bottom)
   {
      // Converts edges to a size. Left 10, top 20, right 30, bottom 50 gives width 20 and height
      // 30. Reversed edges give negative sizes.
      return new Rect2(left, top, right - left, bottom - top);
   }

   public float getRight()
   {
      return x + width;
   }
   
   public float getBottom()
   {
      return y + height;
   }
   
   /**
    * Computes the union of the current and supplied rectangles
    * and sets the corner and size of the current rectangle.
    *
    * @param other the other rectangle with which to perform the union operation
    */
   public void union(Rect2 other)
   {
      // The corner is moved before width and height are recomputed, so new sizes are measured from
      // the moved corner.
      float right = getRight();
      float bottom = getBottom();
      if (other.x < x)
         x = other.x;
      if (other.y < y)
         y = other.y;
      if (other.getRight() > right)
         right = other.getRight();
      if (other.getBottom() > bottom)
         bottom = other.getBottom();
      width = right - x;
      height = bottom - y;
   }

   public String toString()
   {
      return "["+x+" "+y+" "+width+" "+height+"]";
   }

}
