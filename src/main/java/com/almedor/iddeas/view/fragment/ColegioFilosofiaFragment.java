/*
 * Shows fixed Spanish text for a professional college: its vision, mission, values and three
 * groups of objectives. The text is assembled into one HTML string and loaded into a WebView with
 * a transparent background. Nothing is fetched, so the text changes only by editing the string
 * literals in onCreateView.
 */
package com.almedor.iddeas.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.almedor.iddeas.R;

public class ColegioFilosofiaFragment extends Fragment {
    /**
     * WebView that renders content. It is looked up again each time onCreateView inflates the
     * layout.
     */
    private WebView flasogDescription;
    private View colegioView;
    /**
     * Built fresh in each onCreateView call. Because the first assignment resets it, the text is
     * not doubled when the view is recreated.
     */
    private String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        colegioView = inflater.inflate(R.layout.fragment_colegio_filosofia, container, false);
        flasogDescription = colegioView.findViewById(R.id.flasogFullDesc);

        // The body style makes the page background transparent, and the div justifies every
        // paragraph and list item inside it.
        content = "<html><body style=\"background-color:transparent;\"><div align=\"justify\">";

        content += "<p><strong>-> Nuestra Visión</strong></p>";
        content += "<p>Ser el Colegio de Ginecología y Obstetricia líder en educación médica de vanguardia, referente nacional e internacional, con impacto en la seguridad y calidad de la atención en la salud de la mujer.</p>";
        content += "<p><br><strong>-> Nuestra Misión</strong></p>";
        content += "<p>Brindar educación médica continua y representar a los especialistas en Ginecología y Obstetricia ante la\u00a0comunidad y las autoridades, para fortalecer el ejercicio profesional.</p>";
        content += "<p><br><strong>-> Nuestros Valores</strong></p>";
        content += "<p>La verdad, el valor, el respeto a la vida, la responsabilidad, el humanismo, la solidaridad y la equidad, sin descuidar\u00a0la excelencia académica. Ser una agrupación con calidad y calidez humana para el médico y las pacientes.</p>";
        content += "<p><br><strong>-> Nuestros Objetivos</strong></p>";
        content += "<p><strong>1. Profesionales</strong></p>";
        // Each objective group is a bold numbered paragraph followed by an unordered list of
        // items.
        content += "<ul>";
        content += "<li>Agrupar y representar a los médicos con especialidad en Ginecología y Obstetricia.</li>";
        content += "<li>Ser asesor y consultor de la Ginecología y Obstetricia ante terceros.</li>";
        content += "<li>Brindar las herramientas para una práctica médica segura y de calidad.</li>";
        content += "<li>Promover que la práctica profesional se realice conforme a los principios establecidos en el Código de\u00a0Ética del Colegio.</li>";
        content += "<li>Proponer las condiciones económicas adecuadas para el médico y la paciente.</li>";
        content += "<li>Fungir como asesor o árbitro en los conflictos médico legales relacionados con la especialidad.</li>";
        content += "<li>Promover e impulsar relaciones y acuerdos entre el Colegio y otras instituciones científicas y técnicas de\u00a0carácter nacional e internacional.</li>";
        content += "</ul>";

        content += "<p><strong>2. Educativos</strong></p>";
        content += "<ul>";
        content += "<li>Proporcionar educación médica de alta calidad para la actualización continua de la Ginecología y Obstetricia.</li>";
        content += "<li>Elaborar y difundir consensos, lineamientos y Guías de Práctica Clínica.</li>";
        content += "<li>Promover la investigación y la producción científica de los colegiados.</li>";
        content += "<li>Participar en el desarrollo docente de los especialistas y en la revisión de los programas de enseñanza de la especialidad a nivel de pre o postgrado.</li>";
        content += "<li>Brindar asesoría para mejorar las habilidades de oratoria y desempeño docente.</li>";
        content += "<li>Participar en actividades de educación e investigación con organismos o instituciones nacionales e internacionales.</li>";
        content += "</ul>";

        content += "<p><strong>3. Comunitarios</strong></p>";
        content += "<ul>";
        content += "<li>Difundir información de temas interesantes para la población general.</li>";
        content += "<li>Expresar la posición consensuada del ALMEDOR ante temas de interés.</li>";
        content += "<li>Participar en programas asistenciales en beneficio de la comunidad.</li>";
        content += "<li>Comunicar a la sociedad el proyecto del ALMEDOR y los listados de médicos colegiados y de especialistas certificados.</li>";
        content += "<li>Asesorar a la población general en temas de interés común.</li>";
        content += "</ul>";

        // Closes the div, body and html elements opened in the first assignment, in reverse order.
        content += "</div></body></html>";

        // The MIME type declares UTF-8, so the accented Spanish letters and the non-breaking
        // spaces are decoded as such.
        flasogDescription.loadData(content, "text/html; charset=utf-8", "utf-8");
        // Clearing the view's own background, together with the transparent body style, lets the
        // fragment's background show behind the text.
        flasogDescription.setBackgroundColor(Color.TRANSPARENT);

        return colegioView;
    }
}
