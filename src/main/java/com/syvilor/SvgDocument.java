package com.syvilor;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Picture;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SvgDocument
{
   private SvgRoot      root = null;
   private String       title = "";
   private String       description = "";
   private SvgDefaults  defaults = null;
   private float        dpi = 96.0f;
   private StyleSheet   styleSheet = new StyleSheet();
   /**
    * Maps an id to its element. Ids that were not found are stored as null, so each missing id is
    * searched only once.
    */
   Map<String, SvgElement> elementCache = new HashMap<String, SvgElement>();


	/** @hide */
	protected SvgDocument()
	{
	}

	/**
	 * Parse the specified SVG image file and load it into a <code>SvgDocument</code> object.
	 *
	 * @param assets the asset manager to open the file with
	 * @param filename the name of the SVG image file to parse
	 */
	public static SvgDocument load(AssetManager assets, String filename) throws SvgParseException, IOException
	{
	   SvgReader reader = new SvgReader();
      // The stream is closed whatever read does. A failure to close is ignored, so it cannot
      // replace the result or the read exception.
      InputStream stream = assets.open(filename);
	   try
	   {
  		   return reader.read(stream);
	   }
	   finally
      {
         try
         {
            stream.close();
         }
         catch (IOException e)
         {
            // Do nothing
         }
      }
   }

   /**
    * Create a <code>Picture</code> by processing the SVG rendering commands. The picture
    * dimensions will either be the intrinsic dimensions of the SVG image or, if the SVG
    * image has no intrinsic size, 512x512.
    *
    * @return the created <code>Picture</code> object
    */
   public Picture createPicture()
   {
      Picture picture;

      // Without an intrinsic width the size falls back to 512x512; a height alone is not used.
      if (root.width != null)
      {
         // Use the specified width and height values.
         float width = root.width.toPixels(dpi);
         float height;
         if (root.viewBox != null)
         {
            // Height follows the viewBox aspect ratio and overrides any explicit height. A width
            // of 200 with a 100x50 viewBox gives 100.
            height = width * root.viewBox.height / root.viewBox.width;
         }
         else
         {
            if (root.height != null)
               height = root.height.toPixels(dpi);
            else
               height = width;
         }
         // Rounded up so a fractional size is not clipped.
         picture = renderPicture((int) Math.ceil(width), (int) Math.ceil(height));
      }
      else
      {
         // No intrinsic dimensions. Select a default of 512x512.
         picture = renderPicture(512, 512);
      }

      return picture;
   }

   /**
    * Create a <code>Picture</code> with the dimensions width and height.
    *
    * @param widthInIoUnits the required width in device units.
    * @param heightInIoUnits the required height in device units.
    * @return a newly constructed <code>Picture</code> ready for rendering
    */
   public Picture renderPicture(int widthInIoUnits, int heightInIoUnits)
   {
      Picture picture = new Picture();
      Canvas canvas = picture.beginRecording(widthInIoUnits, heightInIoUnits);
      // The render viewport is the whole picture, anchored at the origin.
      Rect2 viewBox = new Rect2(0, 0, widthInIoUnits, heightInIoUnits);
      SvgRenderer renderer = new SvgRenderer(canvas, viewBox, dpi);
      renderer.render(this, null, null, false);
      picture.endRecording();
      return picture;
   }


   // -----------------------------------------------------------------------------------------------
   // Retrieval of document elements
   // -----------------------------------------------------------------------------------------------

   protected SvgRoot getRoot()
   {
      return root;
   }

   protected void setRoot(SvgRoot root)
   {
      this.root = root;
   }

   protected SvgNode findById(String id)
   {
      // Only "#id" references with at least one character after the '#' are looked up; anything
      // else gives null.
      if (id != null && id.length() > 1 && id.startsWith("#"))
         return findElement(id.substring(1));
      return null;
   }

   protected void addStyleSheet(StyleSheet styles)
   {
      styleSheet.append(styles);
   }

   protected List<StyleRule> getStyleRules()
   {
      return styleSheet.getRules();
   }

   protected boolean hasStyles()
   {
      return !styleSheet.isEmpty();
   }

   protected void setTitle(String t)
   {
      title = t;
   }

   protected void setDescription(String d)
   {
      description = d;
   }

   protected SvgDefaults getDefaults()
   {
      return defaults;
   }

   protected SvgNode findElement(String id)
   {
      SvgElement result = null;

      if (id == null || id.length() == 0)
         return null;

      // The root is matched before the cache is consulted, so it is never cached.
      if (id.equals(root.id))
      {
         // Requested the root element
         result = root;
      }
      else if (elementCache.containsKey(id))
      {
         // Element has already been resolved - retrieve it from the cache
         result = elementCache.get(id);
      }
      else
      {
         // Recursively search the tree for this element
         result = findInTree(root, id);

         // Store the result in the cache to make future lookups quicker
         elementCache.put(id, result);
      }

      return result;
   }


   /**
    * Searches depth-first in child order, so the first match wins when ids repeat. obj must also
    * be an SvgElement; children that are not elements are skipped.
    */
   private SvgElement findInTree(SvgContainer obj, String id)
   {
      SvgElement result = (SvgElement) obj;

      if (id.equals(result.id))
      {
         // This is the object we're looking for!
         return result;
      }
      else
      {
         // Recurse into the tree
         for (SvgNode element: obj.getChildren())
         {
            if (element instanceof SvgElement)
            {
               result = (SvgElement) element;

               if (id.equals(result.id))
               {
                  return result;
               }
               else if (element instanceof SvgContainer)
               {
                  result = findInTree((SvgContainer) element, id);
                  if (result != null)
                     return result;
               }
            }
         }
         return null;
      }
   }

   // -----------------------------------------------------------------------------------------------
}
