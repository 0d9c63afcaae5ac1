/*
 * Plain sprite for a stair, showing its whole image as one frame.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class StairSprite extends Sprite
{
	public StairSprite(Image image){
		super(image);
	}
	
}
